/*
 * Shows the bundled gallery photos in a swipeable pager and lets the user toggle captions, share
 * the current photo, or set it as wallpaper. Three parallel string-array resources give each
 * page's asset file, title and caption. The adapter turns a page index into a PhotoViewerFragment,
 * and getPhotoPath builds the same asset path for sharing and for the wallpaper. A wallpaper
 * request goes through requestStoragePermission, then possibly onRequestPermissionsResult, then
 * setAsWallpaper. That method either exports a copy for a chooser or streams the asset into
 * WallpaperManager. captionsShown is shared by every page and survives recreation, and
 * wallpaperPending links a direct wallpaper set to the WALLPAPER_CHANGED receiver registered in
 * onCreate.
 */
package com.mivorio.dev703525.app760792;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.AssetFileDescriptor;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.ContextMenu;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public class Gallery133280_Content extends MivorioActivity implements ViewPager.OnPageChangeListener {

    /**
     * Static, so every instance of this activity shares one helper; isAdEnabled asks it with the
     * "none" argument.
     */
    private static MivorioActivity.AdHelper adHelper = new MivorioActivity.AdHelper();

    /**
     * Builds one PhotoViewerFragment per entry of the photo file array. It keeps weak references
     * to the fragments it hands out, by position, so a caption toggle can reach pages that already
     * exist without keeping them in memory.
     */
    public final class PhotoPagerAdapter extends FragmentStatePagerAdapter {
        /**
         * Keyed by page position. A destroyed page's reference is cleared but its key stays, so
         * the map holds at most one entry per position and lookups may return a reference whose
         * get() is null.
         */
        Map<Integer, WeakReference<Fragment>> fragments = new HashMap<>();

        public PhotoPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Each call re-reads all three arrays and indexes them with the same position, so the
         * title and caption arrays must be at least as long as the file array that getCount uses.
         * Returns null when the resources or any array is null.
         */
        @Override
        public final Fragment getItem(int position) {

            PhotoViewerFragment f = null;
            Resources resources = Gallery133280_Content.this.getResources();
            if (resources != null) {

                String[] files = resources
                                .getStringArray(R.array.Gallery133280_photo_files);
                String[] titles = resources
                                .getStringArray(R.array.Gallery133280_photo_titles);
                String[] captions = resources
                                .getStringArray(R.array.Gallery133280_photo_captions);

                if (files != null && titles != null && captions != null) {
                    String file = files[position];
                    String title = titles[position];
                    String caption = captions[position];

                    // Same prefix as getPhotoPath, so the page shown and the file shared or
                    // exported come from the same asset path.
                    String path = "Gallery133280/gallery_760792_703525_133280/" + file;
                    // A new page starts in the current captionsShown state, so pages created after
                    // a toggle match the ones already visible; all pages share the activity's
                    // bitmapLoader.
                    f = PhotoViewerFragment.newInstance(path, title, caption, captionsShown, bitmapLoader);
                }
            }
            return f;
        }

        /**
         * The file array alone sets the page count; titles and captions are not checked here.
         */
        @Override
        public final int getCount() {
            return Gallery133280_Content.this.getResources()
                            .getStringArray(R.array.Gallery133280_photo_files).length;
        }

        /**
         * Super returns the fragment already held for this position or creates one through
         * getItem. Either way, the result is recorded as the live fragment for the position,
         * replacing and clearing any older reference, and is cast on the assumption that every
         * item is a PhotoViewerFragment.
         */
        @Override
        public final Object instantiateItem(ViewGroup container, int position) {
            Object fragment = super.instantiateItem(container, position);

            if (fragment != null) {
                PhotoViewerFragment pvfragment = (PhotoViewerFragment) fragment;

                // Look for a previous item
                WeakReference<Fragment> weak = fragments.get(position);
                if (weak != null) {
                    weak.clear();
                }

                // Put this item into our map
                fragments.put(position, new WeakReference<>(pvfragment));

            }

            return fragment;
        }

        @Override
        public final void destroyItem(ViewGroup container, int position, Object object) {
            // Once super has removed the fragment, its reference is cleared so the caption loop in
            // onOptionsItemSelected skips this page until it is created again.
            super.destroyItem(container, position, object);

            // Clear the corresponding reference in our map
            WeakReference<Fragment> weak = fragments.get(position);
            if (weak != null) {
                weak.clear();
            }
        }
    }

    PhotoPagerAdapter pagerAdapter;
    PhotoViewPager pager;
    int lastIndex = -1;

    private Uri exportPhoto(int index, boolean wallpaper) {
        String sourcePath = getPhotoPath(index);
        if (sourcePath != "") {
            Uri sourceUrl = Uri.parse(sourcePath);
            if (sourceUrl != null) {
                String srcName;
                String srcExt;
                String src = sourceUrl.getLastPathSegment();
                // The extension keeps its leading dot, so "photo.jpg" gives ".jpg".
                srcExt = src.substring(src.lastIndexOf("."));
                srcName = src;
                if (wallpaper) {
                    srcName = "wallpaper";
                    if (src != null && !"".equals(src)) {
                        srcExt = src.substring(src.lastIndexOf("."));
                    } else {
                        srcExt = ".jpg";
                    }
                } else {
                    if (src == null || "".equals(src)) {
                        srcName = "image";
                        srcExt = ".jpg";
                    }
                }
                File destDirectory;
                // getExternalStoragePublicDirectory exists from API 8; below that, the Pictures
                // path is assembled by hand under the storage root.
                if (Build.VERSION.SDK_INT >= 8) {
                    destDirectory = new File(
                        Environment
                            .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES),
                        File.separator + "Pacific Rim Wallpaper");
                } else {
                    destDirectory = new File(
                        Environment.getExternalStorageDirectory() + File.separator + "Pictures" +
                        File.separator + "Pacific Rim Wallpaper");
                }
                // The result of mkdirs is not checked. If it fails, the copy below throws an
                // IOException, reported as a failed wallpaper.
                if (!destDirectory.exists()) {
                    destDirectory.mkdirs();
                }
                String dest = null;
                String uniqueDirPath = destDirectory.getAbsolutePath();
                if (uniqueDirPath != null) {
                    // Only the name is chosen here; the file is created later by the copy.
                    dest = uniqueFileUrl(uniqueDirPath, srcName, srcExt);
                }
                Uri destUrl = null;
                File destFile = null;
                if (dest != null) {
                    destUrl = Uri.parse(dest);
                    if (destUrl != null) {
                        destFile = new File(destUrl.getPath());
                    }
                }
                if (destFile != null) {
                    try {
                        // openFd only works on assets stored uncompressed in the package; a
                        // compressed asset throws an IOException, which is handled below like any
                        // failed copy.
                        copyAsset(getResources().getAssets().openFd(sourcePath), destFile);
                        // The scan runs asynchronously, so setAsWallpaper's MediaStore lookup by
                        // path may not find the row yet; that is why it falls back to inserting
                        // one.
                        Intent intent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, destUrl);
                        sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // A partial copy is not offered; the user is told the wallpaper was not set.
                        destFile.delete();
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
                return destUrl;
            }
        }
        return null;
    }

    private static String uniqueFileUrl(String uniqueDirPath, String sourceName, String ext) {

        String unique = sourceName + ext;
        File photoFile = new File(uniqueDirPath, unique);
        int duplicates = 0;
        while (photoFile.exists()) {
            ++duplicates;
            unique = sourceName + duplicates + ext;
            photoFile = new File(uniqueDirPath, unique);
        }
        // exportPhoto parses this string back and uses getPath to obtain the plain file path.
        return "file://" + uniqueDirPath + File.separator + unique;
    }

    /**
     * Also decides whether the captions item stays in the options menu, and is the starting state
     * when no saved state exists.
     */
    private boolean captionsDefault = true;
    /**
     * One flag for all pages; saved and restored under "CaptionState".
     */
    private boolean captionsShown = captionsDefault;

    /**
     * Indexes outside 0..count-1 are ignored, which covers onPageScrolled asking for the page
     * after the last. Going through instantiateItem returns the existing fragment, or creates one
     * if the pager does not hold it.
     */
    private void setCaptionVisibility(int index, boolean show, boolean animate) {
        if (index >= 0 && index < pagerAdapter.getCount()) {
            PhotoViewerFragment f = (PhotoViewerFragment) pagerAdapter.instantiateItem(pager, index);
            if (f != null) {
                f.setCaptionVisible(show, animate);
            }
        }
    }

    /**
     * Streams the asset into dest in 8 KB chunks until read returns -1. Any IOException is logged
     * and rethrown so exportPhoto can delete the partial file and report the failure, and the
     * finally block closes whichever streams were opened.
     */
    private static void copyAsset(AssetFileDescriptor src, File dest) throws IOException {

        InputStream in = null;
        OutputStream out = null;
        try {

            in = new BufferedInputStream(src.createInputStream());

            byte buf[] = new byte[8192];
            // FileOutputStream creates dest or truncates an existing file; uniqueFileUrl has
            // already picked a name that did not exist.
            out = new BufferedOutputStream(new FileOutputStream(dest));

            int len;
            while ((len = in.read(buf)) != -1) {
                out.write(buf, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            try {
                if (in != null) {
                    in.close();
                }
                if (out != null) {
                    out.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
                throw e;
            }
        }
    }
    /**
     * Set to 2 on every request, the value that onRequestPermissionsResult and the direct request
     * below also use.
     */
    private int permissionRequestCode;
    /**
     * Gates the share entries in both menus and the work in createShareIntent.
     */
    private boolean shareEnabled = true;
    /**
     * Read once when the activity is constructed; it hides the wallpaper menu entries and guards
     * setAsWallpaper.
     */
    private boolean wallpaperEnabled = !AppUtils.isWallpaperDisabled();

    /**
     * Builds an ACTION_SEND intent whose stream is a content URI on this app's FileAssetProvider,
     * with the asset path appended, wrapped in a chooser. The MIME type is always image/jpeg.
     * Returns null when sharing is off or the index has no path.
     */
    private Intent createShareIntent(int index) {
        Intent sendIntent = null;
        if (shareEnabled) {
            if (shareEnabled) {
                Intent shareIntent = new Intent(Intent.ACTION_SEND);
                shareIntent.setType("image/jpeg");
                String sourcePath = getPhotoPath(index);
                if (sourcePath != "") {
                    shareIntent.putExtra(Intent.EXTRA_STREAM,
                        Uri.parse("content://com.mivorio.dev703525.app760792.provider.FileAssetProvider/" +
                        sourcePath));
                    sendIntent = shareIntent;
                }
            }
            if (sendIntent != null) {
                sendIntent = Intent.createChooser(sendIntent, getString(R.string.share_using));
            }
        }
        return sendIntent;
    }

    /**
     * Maps a page index to its asset path, returning an empty string when the index is outside the
     * file array; callers check for that before using the path.
     */
    private String getPhotoPath(int index) {
        String sourcePath = "";
        String[] photoFiles = getResources().getStringArray(R.array.Gallery133280_photo_files);
        if (index >= 0 && index < photoFiles.length) {
            if (photoFiles[index] != "") {
                sourcePath = "Gallery133280/gallery_760792_703525_133280/" + photoFiles[index];
            }
        }
        return sourcePath;
    }

    /**
     * Set just before a direct WallpaperManager.setStream and cleared on failure or when the
     * WALLPAPER_CHANGED receiver fires, so the success toast shows only for a wallpaper this
     * activity set.
     */
    private boolean wallpaperPending = false;

    /**
     * From API 9, or when WallpaperFallback.requiresChooser() is true, the photo is exported and
     * offered to other apps through ACTION_ATTACH_DATA. Otherwise the asset is written directly
     * with WallpaperManager.
     */
    private void setAsWallpaper(int index) {
        if (wallpaperEnabled) {
            if (Build.VERSION.SDK_INT >= 9 || WallpaperFallback.requiresChooser()) {
                if (wallpaperEnabled) {
                    String sourcePath = getPhotoPath(index);
                    if (sourcePath != "") {
                        // Writes a real file that the MediaStore can index, since other apps
                        // cannot read the packaged asset directly.
                        Uri photoUri = exportPhoto(index, wallpaperEnabled);
                        File photoFile = new File(photoUri.getPath());
                        String path = photoFile.getAbsolutePath();
                        ContentResolver cr = getContentResolver();
                        String[] projection = new String[] { MediaStore.Images.Media._ID };
                        String selection = MediaStore.Images.Media.DATA + "=? ";
                        String[] selArgs = new String[] { path };
                        Uri uri = null;
                        // Looks up the exported file by path. If the scanner has already indexed
                        // it, its row id gives the content URI; otherwise a row is inserted for
                        // the file if it exists on disk.
                        Cursor cursor = cr.query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                            projection, selection, selArgs, null);
                        if (cursor != null && cursor.moveToFirst()) {
                            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
                            uri = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                String.valueOf(id));
                        } else if (photoFile.exists()) {
                            ContentValues values = new ContentValues();
                            values.put(MediaStore.Images.Media.DATA, path);
                            uri = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
                        }
                        if (cursor != null) {
                            cursor.close();
                        }
                        if (uri != null) {
                            Intent intent = new Intent(Intent.ACTION_ATTACH_DATA);
                            intent.setDataAndType(uri, "image/*");
                            intent.putExtra("mimeType", "image/*");
                            // The grant flags let the app that handles ACTION_ATTACH_DATA open the
                            // MediaStore URI.
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION |
                                    Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                            intent = Intent.createChooser(intent, getString(R.string.set_as_chooser_title));
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException anfe) {
                                if (WallpaperFallback.isAvailable()) {
                                    WallpaperFallback.launch(this);
                                } else {
                                    try {
                                        if (sourcePath != "") {
                                            try {
                                                // The flag is raised before setStream because the
                                                // WALLPAPER_CHANGED broadcast that setStream causes
                                                // is what shows the success toast.
                                                wallpaperPending = true;
                                                InputStream imageInputStream =
                                                        getResources().getAssets().open(sourcePath);
                                                try {
                                                    WallpaperManager.getInstance(this).setStream(imageInputStream);
                                                } finally {
                                                    imageInputStream.close();
                                                }
                                            } catch (IOException e) {
                                                wallpaperPending = false;
                                                Toast.makeText(this, R.string.failed_to_set_wallpaper,
                                                        Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    } catch (NullPointerException ignore) {

                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // Below API 9, when no chooser is required, the asset is written directly without
                // any export.
                String sourcePath = getPhotoPath(index);
                if (sourcePath != "") {
                    try {
                        wallpaperPending = true;
                        InputStream imageInputStream = getResources().getAssets().open(sourcePath);
                        try {
                            WallpaperManager.getInstance(this).setStream(imageInputStream);
                        } finally {
                            imageInputStream.close();
                        }
                    } catch (IOException e) {
                        wallpaperPending = false;
                        Toast.makeText(this, R.string.failed_to_set_wallpaper, Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }

    /**
     * If storage write permission is already granted, the current page becomes the wallpaper at
     * once. Otherwise the permission is requested, after a rationale dialog when the system says
     * one should be shown, and onRequestPermissionsResult resumes the flow when the result
     * arrives.
     */
    private void requestStoragePermission() {
        int permissionCheck;
        permissionRequestCode = 2;
        permissionCheck = android.support.v4.content.ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        if (permissionCheck != PackageManager.PERMISSION_GRANTED) {
            if (ActivityCompat.shouldShowRequestPermissionRationale(this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE))
            {
                String rationale = getString(R.string.file_save_permission_request);
                // OK and Cancel share this listener; only the positive button triggers the
                // request, and Cancel just closes the dialog.
                DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                    @Override
                    public final void onClick(DialogInterface dialog, int which) {
                        switch (which) {
                            case DialogInterface.BUTTON_POSITIVE:
                                ActivityCompat.requestPermissions(Gallery133280_Content.this,
                                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                                        permissionRequestCode);
                                break;

                            default:
                                break;
                        }
                    }
                };
                new android.support.v7.app.AlertDialog.Builder(this).setMessage(rationale)
                                .setPositiveButton(android.R.string.ok, listener)
                                .setNegativeButton(android.R.string.cancel, listener).create().show();
            } else {
                ActivityCompat.requestPermissions(this,
                        new String[] { Manifest.permission.WRITE_EXTERNAL_STORAGE },
                        2);
            }
        } else {
            setAsWallpaper(pager.getCurrentItem());
        }
    }

    private final BroadcastReceiver wallpaperReceiver = new WallpaperSetReceiver();

    /**
     * Registered for ACTION_WALLPAPER_CHANGED in onCreate and unregistered in onDestroy; it reacts
     * only while wallpaperPending is set.
     */
    private final class WallpaperSetReceiver extends BroadcastReceiver {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (wallpaperPending) {
                Toast.makeText(context, R.string.wallpaper_set_successfully, Toast.LENGTH_LONG).show();
                wallpaperPending = false;
            }
        }
    }

    /**
     * Created in onCreate before the adapter is attached, because getItem hands it to every
     * fragment.
     */
    private AssetBitmapLoader bitmapLoader = null;

    @Override
    public final void onPageScrollStateChanged(int state) {
    }

    /**
     * During a drag both the page at position and the next one are on screen, so both get the
     * current caption state, without animation.
     */
    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        setCaptionVisibility(position, captionsShown, false);
        setCaptionVisibility(position + 1, captionsShown, false);
    }

    @Override
    public final void onPageSelected(int position) {
        pager.pendingSelection = null;
        setCaptionVisibility(position, captionsShown, false);
    }

    @Override
    public final String[] getActivityClassNames() {
        return getResources().getStringArray(R.array.activity_000_classes);
    }

    @Override
    protected final String getScreenName() {
        return "Photo";
    }

    @Override
    protected final String getActivityTitle() {
        return getString(R.string.Gallery133280_activity_title);
    }

    @Override
    protected final void setupContentView() {
        setContentView(R.layout.photo_main);
    }

    /**
     * Swaps the two unpinned detail styles for their pinned counterparts; any other theme passes
     * through unchanged.
     */
    @Override
    public final int getThemeResId() {
        int value = super.getThemeResId();
        if (value == R.style.DetailOverrides_UnpinnedWithBackgroundImage) {
            value = R.style.DetailOverrides_PinnedWithBackgroundImage;
        } else if (value == R.style.DetailOverrides_UnpinnedNoImage) {
            value = R.style.DetailOverrides_PinnedNoImage;
        }
        return value;
    }

    @Override
    protected final boolean isAdEnabled() {
        return adHelper.isEnabled(this, "none");
    }

    @Override
    protected final boolean isDetailActivity() {
        return true;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    /**
     * The group IDs match onCreateContextMenu: 1 is wallpaper and 3 is share. Group 2 is consumed
     * with no action, and unknown groups go to super.
     */
    @Override
    public boolean onContextItemSelected(MenuItem item) {
        boolean result;
        int index = pager.getCurrentItem();
        if (index != -1) {
            int groupId = item.getGroupId();
            switch (groupId) {
                case 1:
                    if (wallpaperEnabled) {
                        requestStoragePermission();
                    }
                    break;
                case 2:
                    break;
                case 3:
                    if (shareEnabled) {
                        Intent intent = createShareIntent(index);
                        if (intent != null) {
                            startActivity(intent);
                        }
                    }
                    break;
                default:
                    return super.onContextItemSelected(item);
            }
            result = true;
        } else {
            result = super.onContextItemSelected(item);
        }
        return result;
    }

    /**
     * Caption state is restored before the adapter exists, so the first pages are built with it,
     * and bitmapLoader is created before setAdapter because getItem uses it. The wallpaper
     * receiver registered here is unregistered in onDestroy.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setupNavigation();

        if (savedInstanceState != null) {
            captionsShown = savedInstanceState.getBoolean("CaptionState", true);
        } else {
            captionsShown = captionsDefault;
        }

        bitmapLoader = AssetBitmapLoader.create(this);
        IntentFilter filter = new IntentFilter(Intent.ACTION_WALLPAPER_CHANGED);
        registerReceiver(wallpaperReceiver, filter);
        pagerAdapter = new PhotoPagerAdapter(getSupportFragmentManager());

        pager = (PhotoViewPager) findViewById(R.id.pager);

        // A 16 dp gap between pages is converted to pixels, e.g. 32 px at density 2.0.
        int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16,
                getResources().getDisplayMetrics());

        pager.setPageMargin(pageMargin);
        pager.setAdapter(pagerAdapter);
        pager.setOnPageChangeListener(this);

        // An "index_position" extra other than -1 selects the starting page; with no extras or no
        // key, the pager keeps its default page.
        if (handleIntentIndex) {
            int selectedPhotoIndex = -1;
            Bundle bundle = getIntent().getExtras();
            if (bundle != null) {
                selectedPhotoIndex = bundle.getInt("index_position", -1);
            }
            if (selectedPhotoIndex != -1) {
                pager.moveToPage(selectedPhotoIndex, false);
            }
        }

        AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout), AdPlacement.Location.CONTENT);
    }

    /**
     * Items are told apart by group ID (1 wallpaper, 3 share) because every item uses item ID 0.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);

        menu.setHeaderTitle(R.string.photo_context_menu_title);
        if (wallpaperEnabled) {
            menu.add(1, 0, 0, R.string.photo_context_menu_wallpaper);
        }
        if (shareEnabled) {
            menu.add(3, 0, 0, R.string.photo_context_menu_share);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Captions and wallpaper come from the menu resource and are removed when disabled, while
        // share is added in code with R.id.share so onOptionsItemSelected can match it.
        getMenuInflater().inflate(R.menu.photo_viewer_options_menu, menu);
        MenuItem item = null;

        if (menu != null) {
            if (!captionsDefault) {
                menu.removeItem(R.id.captions);
            }
            if (!wallpaperEnabled) {
                menu.removeItem(R.id.set_as_wallpaper);
            }
        }

        if (shareEnabled) {
            item = menu.add(0, R.id.share, 0, R.string.options_menu_share);
            if (item != null) {
                // Keeps share in the action bar.
                item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
                item.setIcon(R.drawable.ic_share_black_24dp);
            }
        }
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate.
        unregisterReceiver(wallpaperReceiver);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean result = false;

        switch (item.getItemId()) {
            case R.id.captions:
                // The current page animates the change and other live pages switch instantly;
                // pages not yet created pick up the new flag in getItem.
                captionsShown = !captionsShown;

                int currentItem = pager.getCurrentItem();

                // Set the caption of the current fragment
                setCaptionVisibility(currentItem, captionsShown, true);

                // Apply the caption state to all the other fragments
                for (int i = 0; i < pagerAdapter.getCount(); ++i) {
                    PhotoViewerFragment f = null;
                    WeakReference<Fragment> weak = pagerAdapter.fragments.get(i);
                    if (weak != null) {
                        f = (PhotoViewerFragment) weak.get();
                    }

                    if (i != currentItem && f != null) {
                        f.setCaptionVisible(captionsShown, false);
                    }
                }

                result = true;
                break;
            case R.id.set_as_wallpaper:
                // Always goes through the permission step, which ends in setAsWallpaper once write
                // access is held.
                requestStoragePermission();
                result = true;
                break;
            case R.id.share:
                result = true;
                int index = pager.getCurrentItem();
                startActivity(createShareIntent(index));
                break;
            default:
                return super.onOptionsItemSelected(item);
        }
        return result;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    /**
     * Case 2 matches the request code used in requestStoragePermission. When the permission is
     * granted, the page that is current when the result arrives is used.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String permissions[],
                                           int[] grantResults)
    {
        switch (requestCode) {
            case 2:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    setAsWallpaper(pager.getCurrentItem());
                }
                break;

            default:
                super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    @Override
    protected void onRestoreInstanceState(Bundle state) {
        if (state != null) {
            // Falls back to showing captions when the key is missing.
            captionsShown = state.getBoolean("CaptionState", true);
        }
        super.onRestoreInstanceState(state);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (outState != null) {
            // Written under the key that onCreate and onRestoreInstanceState read back.
            outState.putBoolean("CaptionState", captionsShown);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    // Whether the start position is taken from the launching intent
    private boolean handleIntentIndex = true;

    @Override
    protected void onStop() {
        super.onStop();
    }
}
