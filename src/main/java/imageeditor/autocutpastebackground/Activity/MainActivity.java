/*
 * Start asks the system for any image through a content picker. A successful result hands the
 * chosen URI to Erase_Crop_Activity, and a cancelled pick or a result with no URI does nothing. On
 * opening, the "update" flag and the "msg" text in the private "ads" preferences decide whether
 * the update dialog shows and what it says.
 */
package imageeditor.autocutpastebackground.Activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import imageeditor.autocutpastebackground.BackButton;
import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.UpdateDialogHelper;

/**
 * Main screen: Start picks a photo for Erase_Crop_Activity. On opening it shows the update dialog
 * when the version check stored "update"; back opens the more-apps screen in its place.
 */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Request code that onActivityResult matches to recognise the picker's result.
     */
    private static final int PICK_IMAGE = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        findViewById(R.id.start).setOnClickListener(this);
        SharedPreferences prefs = getSharedPreferences("ads", MODE_PRIVATE);
        if (prefs.getBoolean("update", false)) {
            // Without a stored message, the dialog is given an empty string.
            new UpdateDialogHelper().showUpdateDialog(prefs.getString("msg", ""), this);
        }
    }

    @Override
    public void onClick(View v) {
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
        pick.setType("image/*");
        startActivityForResult(pick, PICK_IMAGE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each guard stops on a cancelled pick or an intent without a URI, so the erase screen
        // never opens without a photo.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            // The URI travels as the intent's data, which is where Erase_Crop_Activity reads it
            // from.
            startActivity(new Intent(this, Erase_Crop_Activity.class).setData(data.getData()));
        }
    }

    @Override
    public void onBackPressed() {
        // finish() takes this screen off the back stack once the more-apps screen is open.
        startActivity(new Intent(this, BackButton.class));
        finish();
    }
}
