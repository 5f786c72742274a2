/*
 * Robolectric tests drive the shop screens from the home page or the machine list into a product
 * description, its policy page, the share dialogs and the gift-pack picker. They check both what
 * each screen shows and the parameters of the requests it sends. Each test registers a JSON reply
 * for an endpoint before the click that makes a screen call it. It then takes the started activity
 * with follow and polls with waitUntil until the lists that load asynchronously are filled. The
 * views walkers collect every view with an id, because findViewById returns only the first.
 * openProduct and openPolicy chain these steps so that later tests start from a loaded page.
 */
package com.hc.shopalliance.shop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.hc.shopalliance.AppTestBase;
import com.hc.shopalliance.R;
import com.hc.shopalliance.SplashActivity;
import com.hc.shopalliance.activity.BuyListActivity;
import com.hc.shopalliance.activity.ConfirmOrderActivity;
import com.hc.shopalliance.activity.LoginActivity;
import com.hc.shopalliance.activity.PolicyExplainActivity;
import com.hc.shopalliance.activity.ProductDescriptionActivity;
import com.hc.shopalliance.util.PreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

/** Browse machines, product description and sharing, policy explanation and gift packs. */
public class ProductTest extends AppTestBase {

    /** The views under root with that id (0: all). */
    static List<View> views(View root, int id, List<View> found) {
        // The walk is depth-first and pre-order, so a parent comes before its children and the
        // list follows layout order. In the tests, index 1 means the second matching item on
        // screen. An id of 0 matches every view, including views with no id (View.NO_ID is -1).
        if (id == 0 || root.getId() == id) {
            found.add(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), id, found);
            }
        }
        return found;
    }

    /**
     * The search starts at the window's decor view, so it also reaches overlays added to the
     * decor. Dialogs have their own windows, which is why the gift test passes a dialog's decor
     * view to the three-argument form instead.
     */
    static List<View> views(Activity activity, int id) {
        return views(activity.getWindow().getDecorView(), id, new ArrayList<>());
    }

    /** Taps the guide overlay on the highlighted view, as a finger would. */
    private static void tapGuideOn(Activity activity, View target) {
        // The guide layer is taken to be the decor's last child, the one drawn on top, so a guide
        // must already have been added before this is called.
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View layer = decor.getChildAt(decor.getChildCount() - 1);
        int[] at = new int[2];
        target.getLocationInWindow(at);
        // This is the centre of the target in window coordinates: a view at (100, 200) that is
        // 80×40 gives (140, 220).
        float x = at[0] + target.getWidth() / 2f, y = at[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Only an ACTION_UP is sent, with no DOWN before it and the same down and event time, so
        // the overlay must react to the up event alone.
        layer.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * These are the two requests ProductDescriptionActivity makes: two policies, 5 then 8, and two
     * detail images. Later tests click index 1 to reach policy 8.
     */
    private void productReplies() throws Exception {
        reply("goods/productPolicy", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"policy_id\":5,\"policy_name\":\"畅享政策\",\"zc_img\":\"http://127.0.0.1/zc5.png\"},"
                + "{\"policy_id\":8,\"policy_name\":\"尊享政策\",\"zc_img\":\"http://127.0.0.1/zc8.png\"}]}");
        reply("goods/productExplainDetails", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"son_id\":2,\"details_img\":[\"http://127.0.0.1/d1.png\",\"http://127.0.0.1/d2.png\"]}}");
    }

    /** Home's policy grid (or the machine list) → the product description of son 2. */
    private Activity openProduct(Activity from, int tile) throws Exception {
        productReplies();
        // On the home grid the second tile leads to son 2. On the machine list the only item is
        // son 2, so index 0 is used there.
        views(from, tile).get(tile == R.id.home_policy_image ? 1 : 0).performClick();
        Activity desc = follow(from);
        // The wait is for two picture items (d1, d2) and two laid-out policy rows (5, 8).
        // getChildCount counts only laid-out rows, so both must exist before callers click
        // policy_img_view index 1.
        waitUntil(() -> ((RecyclerView) desc.findViewById(R.id.desc_policy_pictures)).getAdapter() != null
                && ((RecyclerView) desc.findViewById(R.id.desc_policy_pictures)).getAdapter().getItemCount() == 2
                && ((RecyclerView) desc.findViewById(R.id.desc_policy_list)).getChildCount() == 2);
        return desc;
    }

    private Activity openPolicy(Activity from, int tile) throws Exception {
        // This reply is registered before the product page opens, so it is already in place when
        // the policy page makes its request.
        reply("goods/policyExplain", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"xq_img\":[\"http://127.0.0.1/x1.png\",\"http://127.0.0.1/x2.png\"]}}");
        Activity desc = openProduct(from, tile);
        views(desc, R.id.policy_img_view).get(1).performClick();
        Activity policy = follow(desc);
        // The two xq_img entries should give two rows in the explanation list.
        waitUntil(() -> ((RecyclerView) policy.findViewById(R.id.policyExplainRv)).getChildCount() == 2);
        return policy;
    }

    @Test
    public void browseMachinesAndOpenAProduct() throws Exception {
        // Three machine types under two companies give three image items, and index 1 is son 2
        // under the first company.
        reply("goods/paymentCompanyAndProductType", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"parent_name\":\"星河支付\",\"type_list\":[{\"son_id\":\"1\",\"x_img\":\"http://127.0.0.1/a.png\"},{\"son_id\":\"2\",\"x_img\":\"http://127.0.0.1/b.png\"}]},{\"parent_name\":\"汇通付\",\"type_list\":[{\"son_id\":\"3\",\"x_img\":\"http://127.0.0.1/c.png\"}]}]}");
        Activity main = launchMain();
        main.findViewById(R.id.ll_buy_machine).performClick();
        Activity buy = follow(main);
        waitUntil(() -> texts(buy).contains("汇通付"));
        assertTrue(texts(buy).contains("星河支付"));
        assertEquals(3, views(buy, R.id.machine_type_item_image).size());
        views(buy, R.id.machine_type_item_image).get(1).performClick();
        Activity desc = follow(buy);
        assertTrue(desc instanceof ProductDescriptionActivity);
        waitUntil(() -> server.last("goods/productPolicy") != null);
        // The request carries son_id as the string "2", the value of the item that was tapped.
        assertEquals("2", server.last("goods/productPolicy").get("son_id"));
    }

    @Test
    public void theMachineGuideOpensTheFirstProduct() throws Exception {
        reply("goods/paymentCompanyAndProductType", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"parent_name\":\"星河支付\",\"type_list\":[{\"son_id\":\"7\",\"x_img\":\"http://127.0.0.1/a.png\"}]}]}");
        Activity main = launchMain();
        // The test relies on start_guide being set before the list opens. Waiting for
        // machine_guide to turn false (its default here is true) marks the point at which the
        // guide is up.
        PreferenceUtil.put(main, "start_guide", true);
        main.findViewById(R.id.ll_buy_machine).performClick();
        Activity buy = follow(main);
        waitUntil(() -> !PreferenceUtil.get(buy, "machine_guide", true));
        // The overlay is tapped over iv_cart. The expected result is a description intent for the
        // list's only product, whose son_id is passed as the string "7".
        tapGuideOn(buy, buy.findViewById(R.id.iv_cart));
        Intent next = shadowOf(buy).getNextStartedActivity();
        assertEquals(ProductDescriptionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("7", next.getStringExtra("son_id"));
    }

    @Test
    public void productDescriptionShowsItsPoliciesAndOpensOne() throws Exception {
        Activity desc = openProduct(launchMain(), R.id.home_policy_image);
        assertEquals("2", server.last("goods/productPolicy").get("son_id"));
        // Besides son_id, the policy request sends an empty code_id and the user_id "1001".
        assertEquals("", server.last("goods/productPolicy").get("code_id"));
        assertEquals("1001", server.last("goods/productPolicy").get("user_id"));
        assertEquals("2", server.last("goods/productExplainDetails").get("son_id"));
        assertEquals(2, ((RecyclerView) desc.findViewById(R.id.desc_policy_pictures)).getAdapter().getItemCount());
        views(desc, R.id.policy_img_view).get(1).performClick();
        Activity policy = follow(desc);
        assertTrue(policy instanceof PolicyExplainActivity);
        waitUntil(() -> server.last("goods/policyExplain") != null);
        // Policy row index 1 is policy 8, from the second entry of the productPolicy reply.
        assertEquals("8", server.last("goods/policyExplain").get("policy_id"));
    }

    @Test
    public void shareTheProductPicture() throws Exception {
        Activity desc = openProduct(launchMain(), R.id.home_policy_image);
        View share = desc.findViewById(R.id.desc_share_button);
        // The storage permissions are granted just before sharing, and the save folder under
        // external storage is created here.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        // mkdirs must return true, so the folder did not exist before. The one-file check below
        // therefore counts only what this share saved.
        assertTrue(camera.mkdirs());
        // closing the dialog leaves the share button working
        share.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.share_close_button).performClick();
        // After the dialog is closed with share_close_button, the button must still accept a
        // click.
        assertTrue(share.isClickable());
        share.performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().isShowing());
        // Choosing timeline saves one picture as a .jpg whose name starts with "Friendster"; the
        // test checks that it is not empty.
        ShadowDialog.getLatestDialog().findViewById(R.id.share_btn_timeline).performClick();
        String[] saved = camera.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("Friendster") && saved[0].endsWith(".jpg"));
        assertTrue(Files.size(new File(camera, saved[0]).toPath()) > 0);
        assertTrue(share.isClickable());
    }

    @Test
    public void pickAGiftPackForTheOrder() throws Exception {
        // The fixture text is changed by exact string replacement, so it must contain "is_buy":"1"
        // written exactly like that. With "0" the gift button shows; the next test, which keeps
        // the fixture as it is, sees it hidden.
        String info = new String(Files.readAllBytes(data.resolve("user/personalInfo.json")), "UTF-8");
        reply("user/personalInfo", info.replace("\"is_buy\":\"1\"", "\"is_buy\":\"0\""));
        Activity policy = openPolicy(launchMain(), R.id.home_policy_image);
        // Of four packs only 42 and 43 have num 1, in that server order; 41 has 5 and 44 has 10.
        reply("goods/policyGift", "{\"code\":200,\"msg\":\"成功\",\"data\":["
                + "{\"goods_id\":41,\"gift_name\":\"五台礼包\",\"policy_name\":\"尊享政策\",\"num\":5,\"price\":495.00,\"son_id\":2,\"son_type_id\":2,\"is_integral\":0,\"detail\":\"五台\",\"x_img\":\"http://127.0.0.1/g41.png\"},"
                + "{\"goods_id\":42,\"gift_name\":\"单台\",\"policy_name\":\"尊享政策\",\"num\":1,\"price\":99.00,\"son_id\":2,\"son_type_id\":2,\"is_integral\":1,\"detail\":\"单台装\",\"x_img\":\"http://127.0.0.1/g42.png\"},"
                + "{\"goods_id\":43,\"gift_name\":\"单台特惠\",\"policy_name\":\"尊享政策\",\"num\":1,\"price\":89.00,\"son_id\":2,\"son_type_id\":2,\"is_integral\":0,\"detail\":\"单台装\",\"x_img\":\"http://127.0.0.1/g43.png\"},"
                + "{\"goods_id\":44,\"gift_name\":\"十台礼包\",\"policy_name\":\"尊享政策\",\"num\":10,\"price\":980.00,\"son_id\":2,\"son_type_id\":2,\"is_integral\":0,\"detail\":\"十台\",\"x_img\":\"http://127.0.0.1/g44.png\"}]}");
        View gift = policy.findViewById(R.id.policyGiftBtn);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        // The dialog is a separate window, so its list is looked up through ShadowDialog rather
        // than through the activity.
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.nearbyOrderRv) != null);
        assertEquals("8", server.last("goods/policyGift").get("policy_id"));
        // the one-unit packs first, in the server's order, then the rest (each row as the list binds it)
        RecyclerView packs = ShadowDialog.getLatestDialog().findViewById(R.id.nearbyOrderRv);
        StringBuilder order = new StringBuilder();
        for (int i = 0; i < packs.getAdapter().getItemCount(); i++) {
            // Each position is bound into a fresh holder instead of reading laid-out children, so
            // every row is checked even if the dialog list has not laid them all out.
            RecyclerView.ViewHolder row = packs.getAdapter().createViewHolder(packs, 0);
            packs.getAdapter().bindViewHolder(row, i);
            order.append(((TextView) row.itemView.findViewById(R.id.policy_gift_item_button)).getText()).append(",");
        }
        assertEquals("单台,单台特惠,五台礼包,十台礼包,", order.toString());
        assertTrue(texts(policy).contains("1台装"));
        // After the reordering, the first container is pack 42 (99.00, is_integral 1), which is
        // what the extras below must carry.
        views(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.policy_gift_item_container, new ArrayList<>()).get(0).performClick();
        // peekNextStartedActivity leaves the intent queued, so follow(policy) below can still open
        // ConfirmOrderActivity.
        Intent next = shadowOf(policy).peekNextStartedActivity();
        assertEquals(ConfirmOrderActivity.class.getName(), next.getComponent().getClassName());
        Bundle extras = next.getExtras();
        assertEquals("1", extras.getString("type"));
        assertEquals("8", extras.getString("policy_id"));
        assertEquals("42", extras.getString("goods_id"));
        // The JSON number 99.00 arrives as the string "99.00", two decimals kept.
        assertEquals("99.00", extras.getString("goods_money"));
        JSONObject goods = JSON.parseArray(extras.getString("json_array")).getJSONObject(0);
        assertEquals("1", goods.getString("nums"));
        assertEquals("1", goods.getString("is_integral"));
        assertEquals(2, (int) goods.getInteger("son_id"));
        Activity confirm = follow(policy);
        // The confirm page's texts are read only after it has requested receive/defaultSite.
        waitUntil(() -> server.last("receive/defaultSite") != null);
        assertTrue(texts(confirm).contains("尊享政策 (1台装)"));
        assertTrue(texts(confirm).contains("¥ 99.00"));
    }

    @Test
    public void withoutBuyRightsOnlyTheBuyButtonShowsAndOpensTheOrderList() throws Exception {
        // With the personalInfo fixture left as it is, the gift button is hidden and the buy
        // button opens BuyListActivity.
        Activity policy = openPolicy(launchMain(), R.id.home_policy_image);
        assertEquals(View.GONE, policy.findViewById(R.id.policyGiftBtn).getVisibility());
        policy.findViewById(R.id.policyBuyBtn).performClick();
        assertEquals(BuyListActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aGuestIsSentToLoginToBuy() throws Exception {
        // This path starts at SplashActivity instead of launchMain. The splash dialog is accepted
        // with app_agree, then the test waits for the splash screen to start the next activity.
        guideSeen();
        Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        ShadowDialog.getLatestDialog().findViewById(R.id.app_agree).performClick();
        waitUntil(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Activity main = follow(splash);
        reply("goods/paymentCompanyAndProductType", "{\"code\":200,\"msg\":\"成功\",\"data\":[{\"parent_name\":\"星河支付\",\"type_list\":[{\"son_id\":\"2\",\"x_img\":\"http://127.0.0.1/b.png\"}]}]}");
        main.findViewById(R.id.ll_buy_machine).performClick();
        Activity buy = follow(main);
        waitUntil(() -> !views(buy, R.id.machine_type_item_image).isEmpty());
        // The machine list has one item, son 2, so openProduct clicks index 0 and gets the same
        // description data as the home path.
        Activity desc = openProduct(buy, R.id.machine_type_item_image);
        // An empty xq_img list is enough here, since no explanation rows are awaited.
        reply("goods/policyExplain", "{\"code\":200,\"msg\":\"成功\",\"data\":{\"xq_img\":[]}}");
        views(desc, R.id.policy_img_view).get(0).performClick();
        Activity policy = follow(desc);
        // The login prompt toast appears when the policy page opens, and the gift button stays
        // visible.
        assertEquals("如需订购机具请先登录账号", lastToast());
        assertEquals(View.VISIBLE, policy.findViewById(R.id.policyGiftBtn).getVisibility());
        policy.findViewById(R.id.policyGiftBtn).performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(policy).getNextStartedActivity().getComponent().getClassName());
        // The gift button opens LoginActivity without ever requesting goods/policyGift.
        assertNull(server.last("goods/policyGift"));
    }

    @Test
    public void shareThePolicyPage() throws Exception {
        Activity policy = openPolicy(launchMain(), R.id.home_policy_image);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        assertTrue(camera.mkdirs());
        // The policy page's header share opens a dialog, and shareToWeChat saves one .jpg whose
        // name starts with "WeChat" into the folder created above.
        policy.findViewById(R.id.headerShare).performClick();
        waitUntil(() -> ShadowDialog.getLatestDialog().findViewById(R.id.shareToWeChat) != null);
        ShadowDialog.getLatestDialog().findViewById(R.id.shareToWeChat).performClick();
        String[] saved = camera.list();
        assertEquals(1, saved.length);
        assertTrue(saved[0].startsWith("WeChat") && saved[0].endsWith(".jpg"));
    }
}
