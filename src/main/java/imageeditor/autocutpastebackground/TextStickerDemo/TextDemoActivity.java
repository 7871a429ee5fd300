/*
 * On Done, the typed text is drawn in red, 48 dp high, onto a transparent bitmap just big enough
 * for it. That bitmap is left in the static textBitmap, the screen returns RESULT_OK with no data,
 * and the editor reads the static field. Blank input is refused and the screen stays open.
 */
package imageeditor.autocutpastebackground.TextStickerDemo;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import imageeditor.autocutpastebackground.R;

/**
 * Takes a text; Done draws it on a transparent bitmap, textBitmap, for the editor to add as a
 * sticker.
 */
public class TextDemoActivity extends AppCompatActivity implements View.OnClickListener {
    /** The text drawn by the last Done, read by the editor. */
    public static Bitmap textBitmap;
    private EditText editText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_text);
        this.editText = (EditText) findViewById(R.id.edit_text);
        findViewById(R.id.done_text).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        String text = this.editText.getText().toString();
        // trim() makes input that is only spaces count as empty.
        if (text.trim().isEmpty()) {
            android.support.b.a.g.a(this, "Please enter some text");
            return;
        }
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.RED);
        paint.setTextSize(48 * getResources().getDisplayMetrics().density);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        // measureText gives the advance width of the whole string, rounded up to whole pixels.
        int width = (int) Math.ceil(paint.measureText(text));
        // ascent is negative, so descent - ascent is the full line height. For example, ascent -40
        // and descent 10 give 50.
        int height = (int) Math.ceil(metrics.descent - metrics.ascent);
        // Math.max keeps both sizes at least 1, since createBitmap rejects a zero width or height.
        textBitmap = Bitmap.createBitmap(Math.max(width, 1), Math.max(height, 1), Bitmap.Config.ARGB_8888);
        // The baseline sits at -ascent, so the tallest glyph's top touches y 0. With ascent -40,
        // the baseline is at y 40.
        new Canvas(textBitmap).drawText(text, 0, -metrics.ascent, paint);
        // The result carries no intent, and the bitmap travels through textBitmap instead.
        setResult(RESULT_OK);
        finish();
    }
}
