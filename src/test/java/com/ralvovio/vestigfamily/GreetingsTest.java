/*
 * Drives the greeting flow end to end under Robolectric against the backend from Screens.start():
 * the category grid, the cards of the first category, and one card's share action. Each step taps
 * a list row, takes the intent it started, and builds the next activity from that intent. It waits
 * on the main looper both for network replies and for Picasso's load to enable the share button.
 * Finally it opens the shared URI through a FileProvider registered for that URI's authority and
 * checks the decoded PNG's size and one pixel.
 */
package com.ralvovio.vestigfamily;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GreetingsTest {

    /**
     * Robolectric needs an explicit measure and layout, here into a 1080x1920 box, before the
     * RecyclerView creates view holders; without it findViewHolderForAdapterPosition returns null.
     */
    private static Intent tap(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // getNextStartedActivity consumes the intent, so each tap's intent can be read only once.
        return shadowOf((android.app.Activity) list.getContext()).getNextStartedActivity();
    }

    @Test
    public void categoryCardsOpenAndShareThePicture() throws Exception {
        Screens.start();
        ShareGreatingActivity categories = Robolectric.buildActivity(ShareGreatingActivity.class).setup().get();
        final RecyclerView categoryList = categories.findViewById(R.id.recyclerview);
        // The backend is expected to list exactly two categories.
        Screens.await(() -> categoryList.getAdapter() != null && categoryList.getAdapter().getItemCount() == 2);

        Intent cardsIntent = tap(categoryList, 0);
        // The first category row must pass "1" as category_id.
        assertEquals("1", cardsIntent.getStringExtra("category_id"));
        GreatingListActivity cards = Robolectric.buildActivity(GreatingListActivity.class, cardsIntent).setup().get();
        final RecyclerView cardList = cards.findViewById(R.id.recyclerview);
        // Birthday holds two of the catalogue's three cards.
        Screens.await(() -> cardList.getAdapter() != null);
        assertEquals(2, cardList.getAdapter().getItemCount());

        Intent detailIntent = tap(cardList, 1);
        // The second card's intent must carry its image path as imageId.
        assertEquals("greetings/birthday_2.png", detailIntent.getStringExtra("imageId"));
        DetailShareGreating detail = Robolectric.buildActivity(DetailShareGreating.class, detailIntent).setup().get();
        final View share = detail.findViewById(R.id.btn_share);
        // Share becomes enabled only in Picasso's onSuccess, so waiting on isEnabled waits for the
        // picture to load.
        Screens.await(share::isEnabled);
        share.performClick();

        Intent chooser = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        Uri picture = send.getParcelableExtra(Intent.EXTRA_STREAM);
        // The share target reads the picture through the app's FileProvider.
        ProviderInfo provider = new ProviderInfo();
        provider.authority = picture.getAuthority();
        provider.grantUriPermissions = true;
        // A FileProvider is created for the URI's own authority, with grant permissions on, so the
        // content resolver can open the cached PNG.
        Robolectric.buildContentProvider(FileProvider.class).create(provider);
        Bitmap shared = BitmapFactory.decodeStream(detail.getContentResolver().openInputStream(picture));
        // The 120x80 size and the expected colour at the centre (60, 40) show that the loaded
        // picture, not the placeholder, was written.
        assertEquals(120, shared.getWidth());
        assertEquals(80, shared.getHeight());
        assertEquals(0xFFAD1457, shared.getPixel(60, 40));
    }
}
