/*
 * Builds the edited picture from the cut-out bitmap that Erase_Crop_Activity leaves in a static
 * field, which is shown in cropImage. Text stickers are added as StickerView children of
 * canvasFrame. onClick drives the screen: the background, effect, text and sticker buttons each
 * call hideAllPanels first, then open their own list or scroll row or launch the text screen, and
 * each effect button passes cropImage to one g method. Text comes back through onActivityResult,
 * which records each new sticker's id so clearStickerSelection can find it later. Saving draws
 * canvasFrame into a bitmap and writes it as a JPEG, then starts ShareActivity and shows the
 * interstitial if one has loaded.
 */
package imageeditor.autocutpastebackground.Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.b.a.g;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import imageeditor.autocutpastebackground.R;
import imageeditor.autocutpastebackground.Helper_Class.EditorState;
import imageeditor.autocutpastebackground.Helper_Class.HorizontalListView;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerAdapter;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerListener;
import imageeditor.autocutpastebackground.TextStickerDemo.StickerView;
import imageeditor.autocutpastebackground.TextStickerDemo.TextDemoActivity;
import imageeditor.autocutpastebackground.adapter.BackgroundAdapter;
import imageeditor.autocutpastebackground.listener.ImageTouchListener;
import imageeditor.autocutpastebackground.model.BackgroundItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Random;

public class Editing_Activity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Rebuilt on every background click with ten BackgroundItem entries, each pairing two drawable
     * ids, and handed to BackgroundAdapter.
     */
    ArrayList backgroundItems;
    private StickerAdapter stickerAdapter;
    StickerView stickerView;
    private ImageView backButton;
    FrameLayout canvasFrame;
    private LinearLayout listLayout;
    private ImageView closeListButton;
    private HorizontalListView backgroundList;
    private HorizontalListView stickerList;
    /**
     * Rebuilt on every stickers click with 21 drawable ids (stick1 to stick10, love1 to love10,
     * love18) for StickerAdapter.
     */
    ArrayList stickerResIds;
    Integer stickerId;
    /**
     * Holds the id of the most recent text sticker, after a negative random value has been made
     * positive.
     */
    int newStickerId;
    private ImageView saveButton;
    private ImageView cropImage;
    private HorizontalScrollView effectScroll;
    ImageView backgroundImage;
    private InterstitialAd interstitialAd;
    private LinearLayout backgroundButton;
    private LinearLayout effectButton;
    private LinearLayout textButton;
    private LinearLayout stickersButton;
    private ImageView effectOriginalImage;
    private ImageView effect1Image;
    private ImageView effect2Image;
    private ImageView effect3Image;
    private ImageView effect4Image;
    private ImageView effect5Image;
    private ImageView effect6Image;
    private ImageView effect7Image;
    private ImageView effect8Image;
    private ImageView effect9Image;
    private ImageView effect10Image;
    private ImageView effect11Image;
    private ImageView effect12Image;
    private ImageView effect13Image;
    private ImageView effect14Image;
    private ImageView effect15Image;
    private ImageView effect16Image;
    private ImageView effect17Image;
    private ImageView effect18Image;
    private ImageView effect19Image;
    private ImageView effect20Image;
    private ImageView effect21Image;
    private ImageView effect22Image;
    /**
     * onActivityResult adds each new text sticker's id here, and clearStickerSelection walks it to
     * find those stickers inside canvasFrame.
     */
    ArrayList stickerViewIds = new ArrayList();
    /**
     * The one listener instance that onActivityResult passes to every StickerView it creates.
     */
    StickerListener stickerListener = new EditingStickerCallback(this);

    /**
     * Writes the bitmap as a JPEG under external storage in EditorState.appFolderName, named by
     * the current time down to the second. Two saves within the same second get the same name, and
     * the later one replaces the earlier. Returns whether the file was written.
     */
    private boolean saveImageInCache(Bitmap bitmap) {
        Log.v("TAG", "saveImageInCache is called");
        File externalStorage = Environment.getExternalStorageDirectory();
        File appFolder = new File(externalStorage.getAbsolutePath() + "/" + EditorState.appFolderName);
        appFolder.mkdirs();
        String fileName = new SimpleDateFormat("yyyyMMdd_HHmmss").format(new Date()) + ".jpeg";
        File destinationFile = new File(appFolder, fileName);
        destinationFile.renameTo(destinationFile);
        String cacheUri = "file://" + externalStorage.getAbsolutePath() + "/" + EditorState.appFolderName + "/" + fileName;
        Log.d("cache uri=", cacheUri);
        try (OutputStream fos = new FileOutputStream(destinationFile)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            fos.flush();
            fos.close();
            // The path, the media scan and the "Image Saved" toast follow only once the stream is
            // closed. If any step above throws, the stream is closed and "Image not Saved" shown.
            EditorState.savedImagePath = externalStorage.getAbsolutePath() + "/" + EditorState.appFolderName + "/" + fileName;
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.fromFile(destinationFile)));
            Toast.makeText(getApplicationContext(), "Image Saved", Toast.LENGTH_LONG).show();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(getApplicationContext(), "Image not Saved", Toast.LENGTH_LONG).show();
            return false;
        }
    }

    /**
     * Hides every panel with GONE, so they take no space, and hides the controls on every
     * sticker.
     */
    private void hideAllPanels() {
        this.listLayout.setVisibility(View.GONE);
        this.backgroundList.setVisibility(View.GONE);
        this.stickerList.setVisibility(View.GONE);
        this.effectScroll.setVisibility(View.GONE);
        clearStickerSelection();
    }

    /**
     * Looks up each recorded id inside canvasFrame. An id whose view is not found gives null,
     * which fails the instanceof test, so it is skipped rather than throwing. Any other view type
     * with that id is also skipped.
     */
    final void clearStickerSelection() {
        for (int i = 0; i < this.stickerViewIds.size(); i++) {
            View sticker = this.canvasFrame.findViewById((Integer) this.stickerViewIds.get(i));
            if (sticker instanceof StickerView) {
                ((StickerView) sticker).setControlsHidden(true);
            }
        }
    }

    /**
     * Builds a new AdRequest on each call. onCreate calls it once the interstitialAd field has
     * been set.
     */
    public final void loadInterstitialAd() {
        this.interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_editing_);
        // The ad is created and asked to load before any view is bound, so it has the longest
        // possible time to be ready when the user saves.
        InterstitialAd ad = new InterstitialAd(this);
        ad.setAdUnitId(getString(R.string.AdMob_InterstitialAd));
        ad.setAdListener(new EditingAdListener(this));
        // The field must be set before loadInterstitialAd runs, because that method reads this
        // field rather than the local variable.
        this.interstitialAd = ad;
        loadInterstitialAd();
        this.backButton = (ImageView) findViewById(R.id.back);
        this.backButton.setOnClickListener(this);
        this.canvasFrame = (FrameLayout) findViewById(R.id.mainframe);
        // A tap on the frame itself, outside any sticker, reaches onClick under R.id.mainframe and
        // hides the controls on every sticker.
        this.canvasFrame.setOnClickListener(this);
        this.listLayout = (LinearLayout) findViewById(R.id.listlin);
        this.closeListButton = (ImageView) findViewById(R.id.closelist);
        this.closeListButton.setOnClickListener(this);
        this.backgroundList = (HorizontalListView) findViewById(R.id.bglist);
        this.stickerList = (HorizontalListView) findViewById(R.id.stickerlist);
        this.effectScroll = (HorizontalScrollView) findViewById(R.id.HL_Effact);
        this.backgroundImage = (ImageView) findViewById(R.id.backgroundimage);
        this.cropImage = (ImageView) findViewById(R.id.crop_image);
        // Reads the static Erase_Crop_Activity.croppedBitmap. That bitmap must already be set when
        // this screen opens, or cropImage starts empty.
        this.cropImage.setImageBitmap(Erase_Crop_Activity.croppedBitmap);
        this.cropImage.setOnTouchListener(new ImageTouchListener());
        this.backgroundButton = (LinearLayout) findViewById(R.id.background);
        this.backgroundButton.setOnClickListener(this);
        this.effectButton = (LinearLayout) findViewById(R.id.effect);
        this.effectButton.setOnClickListener(this);
        this.textButton = (LinearLayout) findViewById(R.id.text);
        this.textButton.setOnClickListener(this);
        this.stickersButton = (LinearLayout) findViewById(R.id.stickers);
        this.stickersButton.setOnClickListener(this);
        this.saveButton = (ImageView) findViewById(R.id.save);
        this.saveButton.setOnClickListener(this);
        // The 23 effect thumbnails all route their clicks to onClick, where each id has its own
        // case.
        this.effectOriginalImage = (ImageView) findViewById(R.id.ef_original);
        this.effectOriginalImage.setOnClickListener(this);
        this.effect1Image = (ImageView) findViewById(R.id.ef1);
        this.effect1Image.setOnClickListener(this);
        this.effect2Image = (ImageView) findViewById(R.id.ef2);
        this.effect2Image.setOnClickListener(this);
        this.effect3Image = (ImageView) findViewById(R.id.ef3);
        this.effect3Image.setOnClickListener(this);
        this.effect4Image = (ImageView) findViewById(R.id.ef4);
        this.effect4Image.setOnClickListener(this);
        this.effect5Image = (ImageView) findViewById(R.id.ef5);
        this.effect5Image.setOnClickListener(this);
        this.effect6Image = (ImageView) findViewById(R.id.ef6);
        this.effect6Image.setOnClickListener(this);
        this.effect7Image = (ImageView) findViewById(R.id.ef7);
        this.effect7Image.setOnClickListener(this);
        this.effect8Image = (ImageView) findViewById(R.id.ef8);
        this.effect8Image.setOnClickListener(this);
        this.effect9Image = (ImageView) findViewById(R.id.ef9);
        this.effect9Image.setOnClickListener(this);
        this.effect10Image = (ImageView) findViewById(R.id.ef10);
        this.effect10Image.setOnClickListener(this);
        this.effect11Image = (ImageView) findViewById(R.id.ef11);
        this.effect11Image.setOnClickListener(this);
        this.effect12Image = (ImageView) findViewById(R.id.ef12);
        this.effect12Image.setOnClickListener(this);
        this.effect13Image = (ImageView) findViewById(R.id.ef13);
        this.effect13Image.setOnClickListener(this);
        this.effect14Image = (ImageView) findViewById(R.id.ef14);
        this.effect14Image.setOnClickListener(this);
        this.effect15Image = (ImageView) findViewById(R.id.ef15);
        this.effect15Image.setOnClickListener(this);
        this.effect16Image = (ImageView) findViewById(R.id.ef16);
        this.effect16Image.setOnClickListener(this);
        this.effect17Image = (ImageView) findViewById(R.id.ef17);
        this.effect17Image.setOnClickListener(this);
        this.effect18Image = (ImageView) findViewById(R.id.ef18);
        this.effect18Image.setOnClickListener(this);
        this.effect19Image = (ImageView) findViewById(R.id.ef19);
        this.effect19Image.setOnClickListener(this);
        this.effect20Image = (ImageView) findViewById(R.id.ef20);
        this.effect20Image.setOnClickListener(this);
        this.effect21Image = (ImageView) findViewById(R.id.ef21);
        this.effect21Image.setOnClickListener(this);
        this.effect22Image = (ImageView) findViewById(R.id.ef22);
        this.effect22Image.setOnClickListener(this);
        // Each thumbnail gets the same g call that its button later applies to cropImage:
        // ef_original pairs with g.a, ef1 with g.b, and so on through ef22 with g.w. If an effect
        // case in onClick is changed, the matching line here must change with it.
        g.a(this.effectOriginalImage);
        g.b(this.effect1Image);
        g.c(this.effect2Image);
        g.d(this.effect3Image);
        g.e(this.effect4Image);
        g.f(this.effect5Image);
        g.g(this.effect6Image);
        g.h(this.effect7Image);
        g.i(this.effect8Image);
        g.j(this.effect9Image);
        g.k(this.effect10Image);
        g.l(this.effect11Image);
        g.m(this.effect12Image);
        g.n(this.effect13Image);
        g.o(this.effect14Image);
        g.p(this.effect15Image);
        g.q(this.effect16Image);
        g.r(this.effect17Image);
        g.s(this.effect18Image);
        g.t(this.effect19Image);
        g.u(this.effect20Image);
        g.v(this.effect21Image);
        g.w(this.effect22Image);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 100 is the request code used when the text button opens TextDemoActivity.
        if (resultCode == RESULT_OK && requestCode == 100) {
            // Each returned text becomes a new StickerView that shares stickerListener with all
            // the others.
            this.stickerView = new StickerView(this, this.stickerListener);
            // Takes the image from the static TextDemoActivity.textBitmap, which TextDemoActivity
            // must have set before it returned RESULT_OK.
            this.stickerView.setBitmap(TextDemoActivity.textBitmap);
            this.newStickerId = new Random().nextInt();
            // negate a negative id so view ids stay positive
            if (this.newStickerId < 0) {
                // x minus 2x equals negative x. For example, -5 - (-10) = 5.
                this.newStickerId -= this.newStickerId << 1;
            }
            this.stickerView.setId(this.newStickerId);
            // Registering the id lets clearStickerSelection find this sticker later through
            // canvasFrame.findViewById.
            this.stickerViewIds.add(Integer.valueOf(this.newStickerId));
            this.stickerView.setOnClickListener(new ToggleStickerListener(this));
            this.canvasFrame.addView(this.stickerView);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                return;
            case R.id.save:
                // Hiding the panels also hides the controls on every sticker, so they are not
                // drawn into the captured bitmap.
                hideAllPanels();
                Log.v("TAG", "saveImageInCache is called");
                // Sized to the frame's current layout at 4 bytes per pixel. For example, a 1080 by
                // 1080 frame gives 1080 × 1080 × 4 = 4,665,600 bytes. A frame whose width or
                // height is still 0 makes createBitmap throw.
                Bitmap bitmap = Bitmap.createBitmap(this.canvasFrame.getWidth(), this.canvasFrame.getHeight(), Bitmap.Config.ARGB_8888);
                this.canvasFrame.draw(new Canvas(bitmap));
                // Stored before the write is attempted, so EditorState.savedBitmap holds this
                // capture even when saving fails.
                EditorState.savedBitmap = bitmap;
                // On failure saveImageInCache has already shown "Image not Saved", so the user
                // stays on this screen and nothing more is done.
                if (!saveImageInCache(EditorState.savedBitmap)) {
                    return;
                }
                // Once saved, ShareActivity is started first; if the interstitial is ready, it is
                // shown on top. If it is not ready, the user goes on without an ad and without
                // waiting.
                startActivity(new Intent(this, ShareActivity.class));
                // The null test also covers the case where onCreate never assigned the ad.
                if (this.interstitialAd != null && this.interstitialAd.isLoaded()) {
                    this.interstitialAd.show();
                    return;
                }
                return;
            case R.id.background:
                hideAllPanels();
                this.listLayout.setVisibility(View.VISIBLE);
                this.backgroundList.setVisibility(View.VISIBLE);
                // A new list and a new adapter are built on every click, so repeated clicks
                // replace the adapter instead of adding to the old list.
                this.backgroundItems = new ArrayList();
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_1, R.drawable.bg_1));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_2, R.drawable.bg_2));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_3, R.drawable.bg_3));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_4, R.drawable.bg_4));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_5, R.drawable.bg_5));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_6, R.drawable.bg_6));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_7, R.drawable.bg_7));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_8, R.drawable.bg_8));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_9, R.drawable.bg_9));
                this.backgroundItems.add(new BackgroundItem(R.drawable.tm_bg_10, R.drawable.bg_10));
                BackgroundAdapter backgroundAdapter = new BackgroundAdapter(this, this.backgroundItems);
                this.backgroundList.attachAdapter(backgroundAdapter);
                // Item clicks go to ImageItemClickListener, which is given this activity.
                this.backgroundList.setOnItemClickListener(new ImageItemClickListener(this));
                return;
            case R.id.effect:
                hideAllPanels();
                this.listLayout.setVisibility(View.VISIBLE);
                // Both the shared container and the effect row must be made visible; the row alone
                // would stay hidden inside a GONE parent.
                this.effectScroll.setVisibility(View.VISIBLE);
                return;
            case R.id.text:
                hideAllPanels();
                clearStickerSelection();
                // Request code 100 is what onActivityResult checks before it turns the returned
                // text into a sticker.
                startActivityForResult(new Intent(this, TextDemoActivity.class), 100);
                return;
            case R.id.stickers:
                hideAllPanels();
                this.listLayout.setVisibility(View.VISIBLE);
                this.stickerList.setVisibility(View.VISIBLE);
                // Like the background list, this list and its adapter are rebuilt from scratch on
                // each click.
                this.stickerResIds = new ArrayList();
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick1));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick2));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick3));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick4));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick5));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick6));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick7));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick8));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick9));
                this.stickerResIds.add(Integer.valueOf(R.drawable.stick10));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love1));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love2));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love3));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love4));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love5));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love6));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love7));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love8));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love9));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love10));
                this.stickerResIds.add(Integer.valueOf(R.drawable.love18));
                this.stickerAdapter = new StickerAdapter(this, this.stickerResIds);
                this.stickerList.attachAdapter(this.stickerAdapter);
                // Item clicks go to StickerAddListener, which is given this activity.
                this.stickerList.setOnItemClickListener(new StickerAddListener(this));
                return;
            case R.id.closelist:
                hideAllPanels();
                return;
            case R.id.mainframe:
                // Only hides the controls on each sticker; any open panel stays as it is.
                clearStickerSelection();
                return;
            // Each effect case passes cropImage to the same g method that onCreate applied to that
            // button's thumbnail.
            case R.id.ef_original:
                g.a(this.cropImage);
                return;
            case R.id.ef1:
                g.b(this.cropImage);
                return;
            case R.id.ef2:
                g.c(this.cropImage);
                return;
            case R.id.ef3:
                g.d(this.cropImage);
                return;
            case R.id.ef4:
                g.e(this.cropImage);
                return;
            case R.id.ef5:
                g.f(this.cropImage);
                return;
            case R.id.ef6:
                g.g(this.cropImage);
                return;
            case R.id.ef7:
                g.h(this.cropImage);
                return;
            case R.id.ef8:
                g.i(this.cropImage);
                return;
            case R.id.ef9:
                g.j(this.cropImage);
                return;
            case R.id.ef10:
                g.k(this.cropImage);
                return;
            case R.id.ef11:
                g.l(this.cropImage);
                return;
            case R.id.ef12:
                g.m(this.cropImage);
                return;
            case R.id.ef13:
                g.n(this.cropImage);
                return;
            case R.id.ef14:
                g.o(this.cropImage);
                return;
            case R.id.ef15:
                g.p(this.cropImage);
                return;
            case R.id.ef16:
                g.q(this.cropImage);
                return;
            case R.id.ef17:
                g.r(this.cropImage);
                return;
            case R.id.ef18:
                g.s(this.cropImage);
                return;
            case R.id.ef19:
                g.t(this.cropImage);
                return;
            case R.id.ef20:
                g.u(this.cropImage);
                return;
            case R.id.ef21:
                g.v(this.cropImage);
                return;
            case R.id.ef22:
                g.w(this.cropImage);
                return;
            // Clicks from any other view that has this activity as its listener are ignored.
            default:
                return;
        }
    }
}
