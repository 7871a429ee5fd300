/*
 * Shows EditorState.savedBitmap in a TouchImageView and, on Share, offers the file at
 * EditorState.savedImagePath to other apps. Both values are read as they stand when each call
 * runs, so a save has to have filled them first.
 */
package imageeditor.autocutpastebackground.Activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.TouchImageView;
import imageeditor.autocutpastebackground.Helper_Class.EditorState;

import java.io.File;

/**
 * Shows the saved picture, zoomable by pinch and movable by drag, and shares its JPEG.
 */
public class ShareActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share);
        ((TouchImageView) findViewById(R.id.share_image)).setImageBitmap(EditorState.savedBitmap);
        findViewById(R.id.share).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // ACTION_SEND with EXTRA_STREAM hands the receiving app a URI to the file, not the pixels.
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("image/jpeg");
        send.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(new File(EditorState.savedImagePath)));
        // createChooser makes the system show the app picker every time, with this title.
        startActivity(Intent.createChooser(send, "Share Image"));
    }
}
