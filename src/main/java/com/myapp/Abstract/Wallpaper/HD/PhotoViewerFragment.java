/*
 * Builds one detail page. The fragment inflates the page, fills the title and caption from its
 * arguments, and shows or hides the caption panel from its flag. It then asks CaptionLoader for
 * the photo, which arrives at once from the cache or later through ThumbnailCallback.
 */
package com.myapp.Abstract.Wallpaper.HD;

import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * One page of the detail screen: the photo, its title and its caption.
 */
public class PhotoViewerFragment extends Fragment
{
    private CaptionLoader loader;
    private boolean captionsVisible;
    private View captionPanel;

    /**
     * Path, title and caption go in the arguments and survive recreation. The caption flag and the
     * loader are plain fields, so a recreated page starts with captions hidden and no loader.
     */
    static PhotoViewerFragment newInstance(String path, String title, String caption, boolean captionsVisible, CaptionLoader loader)
    {
        PhotoViewerFragment fragment = new PhotoViewerFragment();
        Bundle arguments = new Bundle();
        arguments.putString("path", path);
        arguments.putString("title", title);
        arguments.putString("caption", caption);
        fragment.setArguments(arguments);
        fragment.captionsVisible = captionsVisible;
        fragment.loader = loader;
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        View page = inflater.inflate(R.layout.photo_viewer_page, container, false);
        ((TextView) page.findViewById(R.id.title)).setText(getArguments().getString("title"));
        ((TextView) page.findViewById(R.id.caption)).setText(getArguments().getString("caption"));
        captionPanel = page.findViewById(R.id.caption_panel);
        // captionPanel must be assigned first, or updateCaptions only records the flag.
        updateCaptions(captionsVisible, false);

        String path = getArguments().getString("path");
        ImageView photo = page.findViewById(R.id.photo);
        // A page that the framework restored with the screen was handed no loader
        if (loader == null)
            loader = CaptionLoader.getInstance(getActivity());
        // ThumbnailCallback compares this tag with its path before setting the image.
        photo.setTag(path);
        BitmapDrawable drawable = loader.load(path, new ThumbnailCallback(photo, path));
        if (drawable != null)
            photo.setImageDrawable(drawable);
        getActivity().registerForContextMenu(photo);
        return page;
    }

    /**
     * Records the flag even when no view exists yet; showing can fade in over 300 ms, while hiding
     * is immediate.
     */
    void updateCaptions(boolean visible, boolean animate)
    {
        captionsVisible = visible;
        if (captionPanel == null)
            return;
        captionPanel.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (animate && visible)
        {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0F, 1.0F);
            fadeIn.setDuration(300);
            captionPanel.startAnimation(fadeIn);
        }
    }
}
