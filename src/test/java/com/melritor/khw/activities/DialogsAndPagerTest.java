/*
 * These tests drive the app's dialogs, its pager adapter and its image loader on a plain
 * Robolectric Activity. They check what the user would see: which views and buttons appear, in
 * what order callbacks arrive, and which pages or cache entries are attached or kept. The
 * ConfirmDialog checks read back the Dialog it actually showed through ShadowDialog, because the
 * dialog is built inside show.
 */
package com.melritor.khw.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melritor.khw.R;
import com.melritor.khw.activities.pager.ViewPagerAdapter;
import com.melritor.khw.manager.ImageLoaderManager;
import com.nostra13.universalimageloader.cache.disc.DiskCache;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class DialogsAndPagerTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets a fresh, fully set-up
     * Activity to host its dialogs and views.
     */
    private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

    @Test
    public void builderShowsTitleMessageAndOnlyButtonsWithText() {
        final List<Integer> clicks = new ArrayList<Integer>();
        // Only the positive button is given text, so the same dialog also shows that a button
        // without text is hidden.
        CommonDialog dialog = new CommonDialog.Builder(activity)
                .setTitle("提示")
                .setMessage("确认提交？")
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        clicks.add(which);
                    }
                })
                .create();
        dialog.show();
        assertEquals("提示", ((TextView) dialog.findViewById(R.id.title)).getText().toString());
        assertEquals("确认提交？", ((TextView) dialog.findViewById(R.id.message)).getText().toString());
        assertEquals(View.GONE, dialog.findViewById(R.id.negativeButton).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.positiveButton).getVisibility());
        dialog.findViewById(R.id.positiveButton).performClick();
        assertEquals(Arrays.asList(DialogInterface.BUTTON_POSITIVE), clicks);
        // The builder's listener does not dismiss by itself.
        assertTrue(dialog.isShowing());
    }

    @Test
    public void customViewReplacesTheContentOnlyWithoutAMessage() {
        TextView custom = new TextView(activity);
        // This dialog is never shown, yet findViewById already finds the content layout, so create
        // alone is expected to build the views.
        CommonDialog withView = new CommonDialog.Builder(activity).setCustomView(custom).create();
        LinearLayout content = (LinearLayout) withView.findViewById(R.id.content);
        assertEquals(1, content.getChildCount());
        assertSame(custom, content.getChildAt(0));

        CommonDialog withMessage = new CommonDialog.Builder(activity)
                .setMessage("消息").setCustomView(new TextView(activity)).create();
        LinearLayout messageContent = (LinearLayout) withMessage.findViewById(R.id.content);
        // When a message is also set, the message view stays the first child of the content
        // layout, so the custom view does not replace it.
        assertSame(withMessage.findViewById(R.id.message), messageContent.getChildAt(0));
    }

    @Test
    public void confirmDialogDismissesThenTellsItsListeners() {
        final List<String> events = new ArrayList<String>();
        ConfirmDialog confirm = new ConfirmDialog(activity, "还款成功", "提示", "好的", "取消",
                new DialogInterface.OnDismissListener() {
                    public void onDismiss(DialogInterface dialog) {
                        events.add("dismissed");
                    }
                });
        confirm.setButtonListener(new ConfirmDialog.ButtonListener() {
            public void onPositiveClick(View view, DialogInterface dialog, int which) {
                events.add("positive");
            }

            public void onNegativeClick(View view, DialogInterface dialog, int which) {
                events.add("negative");
            }
        });
        confirm.show();
        // Calling show builds the Dialog that is displayed, so the test reads that dialog back
        // from Robolectric rather than through confirm.
        Dialog shown = ShadowDialog.getLatestDialog();
        assertEquals("还款成功", ((TextView) shown.findViewById(R.id.message)).getText().toString());
        shown.findViewById(R.id.negativeButton).performClick();
        // The dialog is already closed right after the click, before any queued main-looper work
        // has run.
        assertFalse(shown.isShowing());
        // Android delivers a dialog's dismiss listener as a main-looper message, so the looper
        // must run before dismissed is recorded; the expected order then places the button
        // callback first.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Arrays.asList("negative", "dismissed"), events);

        ConfirmDialog withLayout = new ConfirmDialog(activity, android.R.layout.simple_list_item_1,
                "标题", "确定", null, null);
        withLayout.show();
        Dialog layoutDialog = ShadowDialog.getLatestDialog();
        assertSame(withLayout.getView(),
                ((LinearLayout) layoutDialog.findViewById(R.id.content)).getChildAt(0));
        assertEquals(View.GONE, layoutDialog.findViewById(R.id.negativeButton).getVisibility());
        // Shown again, the same view moves into the new dialog.
        layoutDialog.dismiss();
        // A View can have only one parent, so for this assertion to pass, show must detach getView
        // from the dismissed dialog's content before adding it to the new one.
        withLayout.show();
        assertSame(withLayout.getView(), ((LinearLayout) ShadowDialog.getLatestDialog()
                .findViewById(R.id.content)).getChildAt(0));
    }

    @Test
    public void pagerAddsAndRemovesThePrebuiltPages() {
        ArrayList<View> pages = new ArrayList<View>();
        for (int i = 0; i < 3; i++) {
            pages.add(new TextView(activity));
        }
        ViewPager pager = new ViewPager(activity);
        activity.setContentView(pager);
        // There are three prebuilt pages and three titles, and the parent checks below expect the
        // adapter to attach exactly these views.
        pager.setAdapter(new ViewPagerAdapter(pages, new ArrayList<String>(Arrays.asList("a", "b", "c"))));
        // ViewPager fills in its pages during measure and layout, so this 480 by 800 pass is what
        // attaches them.
        pager.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        pager.layout(0, 0, 480, 800);
        assertSame(pager, pages.get(0).getParent());
        assertSame(pager, pages.get(1).getParent());
        // With the default offscreen limit of one, item 0 keeps only its neighbour, item 1,
        // attached, so page 2 is not added yet.
        assertEquals(null, pages.get(2).getParent());

        // Jumping to item 2 without animation keeps items 1 and 2 attached and removes item 0,
        // which is now two pages away.
        pager.setCurrentItem(2, false);
        assertEquals(null, pages.get(0).getParent());
        assertSame(pager, pages.get(2).getParent());
    }

    @Test
    public void imageLoaderIsConfiguredOnceWithABoundedDiskCache() throws Exception {
        ImageLoaderManager manager = ImageLoaderManager.getInstance(activity);
        assertTrue(manager.getDisplayLoader().isInited());
        // The cache keeps at most 100 files: the oldest of 101 goes.
        DiskCache cache = manager.getCacheLoader().getDiskCache();
        // The loop runs i from 0 to 100 inclusive, so it saves 101 one-byte entries, one more than
        // the limit.
        for (int i = 0; i <= 100; i++) {
            cache.save("http://img/" + i, new ByteArrayInputStream(new byte[]{1}), null);
        }
        // The trim runs in the background; get would make the entry it asks for the newest.
        for (int i = 0; i < 100 && cache.getDirectory().list().length > 101; i++) {
            Thread.sleep(20);
        }
        // The first saved key is the oldest, so it is expected to be gone, while key 100, the last
        // one saved, is expected to be kept.
        assertNull(cache.get("http://img/0"));
        assertNotNull(cache.get("http://img/100"));
    }
}
