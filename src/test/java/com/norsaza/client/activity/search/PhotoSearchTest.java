/*
 * Runs photo search end to end under Robolectric. device() grants the camera permission, registers
 * one back camera and gives the media store an empty image cursor. photo() writes a single-colour
 * JPEG into the cache directory. pick() hands that file back as the album result of the photo
 * screen and returns the intent it starts for SearchGoodActivity. The first test enters from the
 * home tab's camera icon and follows the cropped image to a results grid and a good's detail
 * screen; the second opens the photo screen directly, first logged out, then logged in.
 */
package com.norsaza.client.activity.search;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.hardware.Camera;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.norsaza.client.AppTest;
import com.norsaza.client.NorsaZaApplication;
import com.norsaza.client.R;
import com.norsaza.client.activity.home.gooddetail.GoodDetailActivity;
import com.norsaza.client.activity.login.LoginActivity;
import com.norsaza.client.activity.main.MainActivity;
import com.norsaza.client.camera.crop.CropImage;

import org.junit.Test;
import org.robolectric.fakes.RoboCursor;
import org.robolectric.shadows.ShadowCamera;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Arrays;

import sylavo.appTools.ACache;

import static com.norsaza.client.activity.search.Screens.count;
import static com.norsaza.client.activity.search.Screens.names;
import static com.norsaza.client.activity.search.Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Photo search, TakePhotoActivity (camera or album, then the crop) and SearchGoodActivity. */
public class PhotoSearchTest extends AppTest {

    /** A photo of one colour, as the album would hand it over. */
    private static Uri photo(int colour) throws IOException {
        Bitmap bitmap = Bitmap.createBitmap(120, 160, Bitmap.Config.ARGB_8888);
        // eraseColor fills every pixel of the 120 x 160 bitmap, so the photo has exactly one
        // colour.
        bitmap.eraseColor(colour);
        // The colour's int value is part of the file name, so photos of different colours get
        // separate files and a repeated colour overwrites its own file.
        File file = new File(NorsaZaApplication.getInstance().getCacheDir(), "album-" + colour + ".jpg");
        // try-with-resources closes the stream, so the JPEG is complete on disk before its Uri is
        // handed out.
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 95, out);
        }
        return Uri.fromFile(file);
    }

    /** The device: a back camera, and a media store that holds none of the app's own files. */
    private static void device() {
        shadowOf(NorsaZaApplication.getInstance()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        back.orientation = 90;
        // The back camera is registered under camera id 0, facing back with orientation 90.
        ShadowCamera.addCameraInfo(0, back);
        // The cursor has the _ID and DATA columns but zero rows, so any query of the external
        // images Uri returns an empty result.
        RoboCursor none = new RoboCursor();
        none.setColumnNames(Arrays.asList(MediaStore.Images.ImageColumns._ID, MediaStore.Images.ImageColumns.DATA));
        none.setResults(new Object[0][]);
        shadowOf(NorsaZaApplication.getInstance().getContentResolver()).setCursor(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, none);
    }

    /** Picks the photo from the album in the photo screen; returns the search it starts. */
    private static Intent pick(TakePhotoActivity camera, Uri photo) {
        // Clicking rl_camera_picture is expected to start the album picker for a result; the next
        // started-for-result intent must be ACTION_PICK.
        camera.findViewById(R.id.rl_camera_picture).performClick();
        Intent album = shadowOf(camera).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, album.getAction());
        // The photo's Uri comes back as the data of a RESULT_OK reply, the way a picker returns
        // its choice.
        shadowOf(camera).receiveResult(album, Activity.RESULT_OK, new Intent().setData(photo));
        // started() fails unless the next activity the photo screen started is SearchGoodActivity.
        return Screens.started(camera, SearchGoodActivity.class);
    }

    /** From the main screen: the home camera icon, an album photo of white goods, their similar goods. */
    @Test
    public void photoSearchFromTheHomeScreen() throws IOException {
        login("13900000801");
        device();
        MainActivity main = Screens.openMain();
        // find() walks the home tab's view tree in layout order, and the first iv_carmera found is
        // clicked.
        Screens.find(Screens.home(main).getView(), R.id.iv_carmera).get(0).performClick();
        TakePhotoActivity camera = Screens.open(TakePhotoActivity.class, Screens.started(main, TakePhotoActivity.class));

        // After the pick, the photo screen must be finishing, and the search intent must carry a
        // crop result whose file is not empty.
        Intent searchIntent = pick(camera, photo(Color.WHITE));
        assertTrue(camera.isFinishing());
        CropImage.ActivityResult crop = searchIntent.getParcelableExtra(CropImage.CROP_IMAGE_EXTRA_RESULT);
        assertTrue(new File(crop.getUri().getPath()).length() > 0);

        SearchGoodActivity results = Screens.open(SearchGoodActivity.class, searchIntent);
        RecyclerView grid = (RecyclerView) results.findViewById(R.id.rv_gdlist);
        // The results come back asynchronously, so the test waits until the grid holds exactly
        // three goods.
        waitFor(() -> count(grid) == 3);
        assertEquals(Arrays.asList("纯棉圆领T恤", "儿童透气运动鞋", "法式方领连衣裙"), names(grid));
        assertEquals("searchPic", ACache.get(results).getAsString("kengwei_id"));
        // row() binds a fresh holder for position 1, the second good, and clicking it must open
        // the detail screen with productId 2007.
        row(grid, 1).performClick();
        assertEquals("2007", Screens.started(results, GoodDetailActivity.class).getStringExtra("productId"));
    }

    /** Rules: a photo like none of the goods lists nothing; logged out, the upload asks for a login and comes back to photo search. */
    @Test
    public void unlikePhotoAndLoggedOutUpload() throws IOException {
        // There is no login before this point, so the first results screen runs logged out.
        device();
        TakePhotoActivity camera = Screens.open(TakePhotoActivity.class, new Intent());
        Intent green = pick(camera, photo(Color.rgb(30, 160, 60)));

        // Logged out, the results screen finishes itself, starts LoginActivity and sets the
        // application's isToSearch flag.
        SearchGoodActivity loggedOut = Screens.open(SearchGoodActivity.class, green);
        waitFor(loggedOut::isFinishing);
        Screens.started(loggedOut, LoginActivity.class);
        assertTrue(NorsaZaApplication.getInstance().isToSearch());

        login("13900000802");
        // The same search intent is opened again after login.
        SearchGoodActivity results = Screens.open(SearchGoodActivity.class, green);
        waitFor(() -> results.findViewById(R.id.ll_no_list).getVisibility() == View.VISIBLE);
        assertEquals(0, count((RecyclerView) results.findViewById(R.id.rv_gdlist)));
    }
}
