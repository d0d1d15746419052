/*
 * Builds one page of the viewer. newInstance stores the asset path, title, caption and caption
 * visibility in the arguments and hands over a shared loader. onCreateView inflates the page, asks
 * the loader for the bitmap and fills in the texts, and setCaptionVisible shows or hides the
 * caption panel. The arguments bundle holds the page's state: setCaptionVisible writes into it, so
 * a view created later, or after the fragment is restored, starts with the last visibility. The
 * loader is a plain field and is not part of the arguments, so onCreateView makes a new one when
 * it is missing.
 */
package com.mivorio.dev703525.app760792;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

/** One page of the viewer: a photo from the assets with its title and caption. */
public class PhotoViewerFragment extends Fragment {
    private static final String ARG_PATH = "path";
    private static final String ARG_TITLE = "title";
    private static final String ARG_CAPTION = "caption";
    private static final String ARG_CAPTION_VISIBLE = "captionVisible";

    private AssetBitmapLoader loader;
    private View captionPanel;

    public static PhotoViewerFragment newInstance(String path, String title, String caption,
                                                  boolean captionVisible, AssetBitmapLoader loader) {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PATH, path);
        args.putString(ARG_TITLE, title);
        args.putString(ARG_CAPTION, caption);
        args.putBoolean(ARG_CAPTION_VISIBLE, captionVisible);
        fragment.setArguments(args);
        // Not stored in the arguments, so a fragment that the system recreates comes back with
        // this field null.
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.photo_viewer_page, container, false);
        Bundle args = getArguments();
        String path = args.getString(ARG_PATH);
        ImageView photo = (ImageView) view.findViewById(R.id.photo);
        // long-pressing the photo opens the screen's context menu
        getActivity().registerForContextMenu(photo);
        // The tag records which path the view is waiting for; ImageLoadCallback sets the bitmap
        // only while the tag still equals this path.
        photo.setTag(path);
        if (loader == null) {
            // a page restored by the pager after recreation
            loader = AssetBitmapLoader.create(getActivity());
        }
        BitmapDrawable drawable = loader.loadBitmap(path, new ImageLoadCallback(photo, path));
        // When the loader returns a drawable right away, it is shown here and the tag is cleared,
        // so a later callback for this path finds no match and does nothing.
        if (drawable != null) {
            photo.setImageDrawable(drawable);
            photo.setTag(null);
        }
        ((TextView) view.findViewById(R.id.photo_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.photo_caption)).setText(args.getString(ARG_CAPTION));
        captionPanel = view.findViewById(R.id.caption_panel);
        // No animation when the page is first built.
        setCaptionVisible(args.getBoolean(ARG_CAPTION_VISIBLE), false);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops the reference to the destroyed view, so that setCaptionVisible afterwards only
        // records the state in the arguments.
        captionPanel = null;
    }

    /** Before the page has a view, the state is kept for when it gets one. */
    public void setCaptionVisible(boolean show, boolean animate) {
        // Written before the view check, so a page that is created or recreated later reads the
        // latest value in onCreateView.
        getArguments().putBoolean(ARG_CAPTION_VISIBLE, show);
        if (captionPanel == null) {
            return;
        }
        int visibility = show ? View.VISIBLE : View.INVISIBLE;
        // Fades only when the visibility actually changes; for example, hiding a visible panel
        // runs alpha from 1 to 0 over the platform's short animation time.
        if (animate && captionPanel.getVisibility() != visibility) {
            Animation fade = new AlphaAnimation(show ? 0f : 1f, show ? 1f : 0f);
            fade.setDuration(getResources().getInteger(android.R.integer.config_shortAnimTime));
            // Handed to AnimationStarter through post, so it runs after this method returns and
            // after the visibility below has been set.
            captionPanel.post(new AnimationStarter(captionPanel, fade));
        }
        // INVISIBLE rather than GONE keeps the panel's space in the layout, so the page does not
        // shift when the caption hides.
        captionPanel.setVisibility(visibility);
    }
}
