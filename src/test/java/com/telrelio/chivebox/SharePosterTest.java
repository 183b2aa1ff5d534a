package com.telrelio.chivebox;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;

import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.SharePictureActivity;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.tauth.Tencent;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * The goods share poster. Native graphics, as the app runs: saving to the gallery decodes the picture file, which
 * the legacy graphics shadows cannot do on this SDK (a class of its own, as each sandbox needs its own JVM).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SharePosterTest {
    @Rule
    public Device device = new Device();

    private SharePictureActivity share(GoodDetailActivity detail) {
        detail.findViewById(R.id.btn_shop_info_share).performClick();
        device.until(() -> device.top() instanceof SharePictureActivity);
        return (SharePictureActivity) device.top();
    }

    private static void tapSheetItem(Dialog sheet, int tag) {
        sheet.getWindow().getDecorView().findViewWithTag(tag).performClick();
    }

    @Test
    public void sharePosterIsDownloadedOnceAndGoesToWeChatQqAndTheGallery() {
        device.login("13800000000", "12345678");
        GoodDetailActivity detail = GoodsTest.openLink(device, GoodsTest.DRESS);
        SharePictureActivity share = share(detail);
        String path = share.getIntent().getStringExtra(SharePictureActivity.BUNDLE_KEY_FILE_PATH);
        File poster = new File(path);
        assertTrue(poster.length() > 1000);
        Dialog sheet = Device.lastDialog();

        // The WeChat SDK hands its request to WeChat through a PendingIntent, whose Intent a later send updates:
        // each request is read as it goes out.
        List<Integer> scenes = new ArrayList<>();
        for (int tag = 0; tag <= 1; tag++) {
            tapSheetItem(sheet, tag);
            device.follow();
            Intent toWeChat = device.external.get(device.external.size() - 1);
            assertEquals("com.tencent.mm", toWeChat.getComponent().getPackageName());
            scenes.add(new SendMessageToWX.Req(toWeChat.getExtras()).scene);
        }
        assertEquals("[0, 1]", scenes.toString());

        tapSheetItem(sheet, 2);
        device.until(() -> "分享成功".equals(Device.lastToast()));
        assertEquals(path, Tencent.lastShared.getString("imageLocalUrl"));

        tapSheetItem(sheet, 4);
        assertTrue(Device.visibleTexts(share).contains("已保存到系统相册"));
        File saved = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera/" + poster.getName());
        assertEquals(poster.length(), saved.length());
        device.until(() -> device.backend.reports(Long.parseLong(GoodsTest.DRESS), 2) == 2
                && device.backend.reports(Long.parseLong(GoodsTest.DRESS), 3) == 1 && device.backend.reports(Long.parseLong(GoodsTest.DRESS), 4) == 1);

        // Back on the goods, sharing again opens the same downloaded picture at once.
        Device.tap(sheet.getWindow().getDecorView(), "取消");
        device.until(() -> device.top() == detail);
        detail.findViewById(R.id.iv_share).performClick();
        device.settle();
        assertEquals(path, device.top(SharePictureActivity.class).getIntent().getStringExtra(SharePictureActivity.BUNDLE_KEY_FILE_PATH));
    }
}
