/*
 * Checks the video search screen from start to playback: it waits for the full list of four
 * videos, then types a query that matches nothing and one that matches a single video. It then
 * taps that remaining row. The intent the tap records is used to build the player screen, whose
 * title, description, video address and playback state are checked against a single catalogue
 * entry. Each step waits on the list's adapter rather than sleeping, because the list is filled
 * asynchronously.
 */
package com.ralvovio.vestigfamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideosTest {

    @Test
    public void searchNarrowsTheListAndATapPlaysTheVideo() throws Exception {
        Screens.start();
        final Search_List search = Robolectric.buildActivity(Search_List.class).setup().get();
        final RecyclerView list = search.findViewById(R.id.my_recycler_view);
        final TextView empty = search.findViewById(R.id.txt_empty);
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 4);

        ((EditText) search.findViewById(R.id.edt_search)).setText("zzz");
        // The test expects a search with no match to remove the adapter entirely rather than leave
        // one with zero items, so waiting on a zero count would never end.
        Screens.await(() -> list.getAdapter() == null);
        assertEquals(View.VISIBLE, empty.getVisibility());
        assertEquals("No video found", empty.getText().toString());

        ((EditText) search.findViewById(R.id.edt_search)).setText("DREAM");
        Screens.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        assertEquals(View.GONE, empty.getVisibility());
        // A RecyclerView creates view holders only after it is measured and laid out, so
        // findViewHolderForAdapterPosition would return null without these two calls.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();

        // Robolectric records the started activity instead of launching it, so the test builds the
        // player itself from that intent.
        Intent play = shadowOf(search).getNextStartedActivity();
        VideoTest player = Robolectric.buildActivity(VideoTest.class, play).setup().get();
        assertEquals("Dream big", ((TextView) player.findViewById(R.id.txt_title)).getText().toString());
        assertEquals("Setting goals for the year", ((TextView) player.findViewById(R.id.txt_description)).getText().toString());
        ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.video_view));
        assertEquals("http://media.example/videos/dream_big.mp4", video.getVideoURIString());
        assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
    }
}
