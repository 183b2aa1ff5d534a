package com.telrelio.chivebox.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.blankj.utilcode.util.SPUtils;
import com.orhanobut.logger.Logger;
import com.telrelio.chivebox.Bean.GoodInfoBean;
import com.telrelio.chivebox.activity.CategoryActivity;
import com.telrelio.chivebox.activity.CustomActivity;
import com.telrelio.chivebox.activity.GoodDetailActivity;
import com.telrelio.chivebox.activity.GoodsListActivity;
import com.telrelio.chivebox.activity.LoginActivity;
import com.telrelio.chivebox.activity.SingleListActivity;
import com.telrelio.chivebox.activity.WebViewActivity;
import com.telrelio.chivebox.app.Config;
import com.telrelio.chivebox.fragment.SingleListFragment;

import java.net.URI;

import org.json.JSONObject;

public class JumpDelegate {

    /**
     * A null context or url ends the call quietly.
     */
    public static void jumpTo(Context context, String url) {
        if (context == null || url == null) {
            return;
        }

        URI uri = URI.create(url);
        String schema = uri.getScheme();
        String host = uri.getHost();
        String path = uri.getPath();
        // 参数为 Base64 编码的 JSON
        String query = new String(EncodeUtils.base64Decode(uri.getQuery()));
        Logger.d(query);
        JSONObject queryObj;
        // A query that does not parse as JSON is logged and stops the call, even when host and
        // path would match a route.
        try {
            queryObj = new JSONObject(query);
        } catch (Exception ex) {
            Logger.d(ex);
            return;
        }

        // URI keeps the scheme's letter case, so both spellings are checked; any other scheme is
        // ignored.
        if ("chiveBox".equals(schema) || "chivebox".equals(schema)) {
            if ("list".equals(host)) {
                if ("/billboard".equals(path)) {
                    //榜单
                    Intent intent = new Intent(context, SingleListActivity.class);
                    // optString returns an empty string for a missing key, so a link without a
                    // field still opens the screen, just with an empty extra.
                    intent.putExtra("BUNDLE_KEY_TITLE", queryObj.optString("Title"));
                    intent.putExtra("BUNDLE_KEY_TYPE", SingleListFragment.TYPE_BILLBOARD_LIST);
                    intent.putExtra("BUNDLE_KEY_DATA", queryObj.optString("BillboardID"));
                    context.startActivity(intent);

                } else if ("/category".equals(path)) {
                    //分类
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    // The category, material and source routes all open GoodsListActivity and
                    // differ only in the id key and the FROM_ type flag.
                    intent.putExtra("BUNDLE_KEY_CATEGORY_ID", queryObj.optString("CategoryID"));
                    intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_CATEGORY);
                    context.startActivity(intent);
                } else if ("/material".equals(path)) {
                    //素材
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("BUNDLE_KEY_MATERIAL_ID", queryObj.optString("MaterialID"));
                    intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_MATERIAL_ID);
                    context.startActivity(intent);
                } else if ("/source".equals(path)) {
                    //来源
                    Intent intent = new Intent(context, GoodsListActivity.class);
                    intent.putExtra("BUNDLE_KEY_SOURCE_ID", queryObj.optString("SourceId"));
                    intent.putExtra("BUNDLE_KEY_FROM_TYPE", GoodsListActivity.FROM_SOURCE_ID);
                    context.startActivity(intent);
                }
            } else if ("page".equals(host)) {
                if ("/category".equals(path)) {
                    //分类
                    Intent intent = new Intent(context, CategoryActivity.class);
                    context.startActivity(intent);
                } else if ("/goodDetail".equals(path)) {
                    //商品详情
                    Intent intent = new Intent(context, GoodDetailActivity.class);
                    intent.putExtra("BUNDLE_KEY_ID", queryObj.optString("GoodID"));
                    context.startActivity(intent);
                } else if ("/customPage".equals(path)) {
                    //自定义页面
                    Intent intent = new Intent(context, CustomActivity.class);
                    intent.putExtra("BUNDLE_KEY_TITLE", queryObj.optString("Title"));
                    intent.putExtra("BUNDLE_KEY_PAGE_ID", queryObj.optString("PageID"));
                    context.startActivity(intent);
                }
            } else if ("webView".equals(host) || "webview".equals(host)) {
                if ("/inner".equals(path)) {
                    //内置网页
                    Intent intent = new Intent(context, WebViewActivity.class);
                    intent.putExtra("BUNDLE_KEY_URL", queryObj.optString("url"));
                    context.startActivity(intent);
                } else if ("/outer".equals(path)) {
                    String outerUrl = queryObj.optString("url");
                    // The outer route opens only when RegexUtils accepts the value as a URL;
                    // ACTION_VIEW then hands it to another app, and a rejected value does nothing.
                    if (RegexUtils.isURL(outerUrl)) {
                        Uri outerUri = Uri.parse(outerUrl);
                        Intent intent = new Intent(Intent.ACTION_VIEW, outerUri);
                        context.startActivity(intent);
                    }
                } else if ("/openTbBrowser".equals(path)) {
                    // The token is reloaded from SharedPreferences into Config.TOKEN, which
                    // NetworkUtil sends as the auth header; an empty token opens the login screen
                    // and ends the call.
                    Config.TOKEN = SPUtils.getInstance().getString("Token");
                    if (TextUtils.isEmpty(Config.TOKEN)) {
                        Intent intent = new Intent(context, LoginActivity.class);
                        context.startActivity(intent);
                        return;
                    }
                    // Passing false sends the link's address as it is, with no relation id
                    // appended.
                    gotoTaoBao(queryObj.optString("url"), context, false);
                }
            }

        }

    }

    /**
     * Starts the detail screen with the whole bean, then reports an ENTER_LIST event, converting
     * the numeric item id to a string.
     */
    public static void gotoGoodDetailWithBean(@NonNull Context context, @NonNull GoodInfoBean goodInfoBean) {
        Intent intent = new Intent(context, GoodDetailActivity.class);
        intent.putExtra("BUNDLE_KEY_BEAN", goodInfoBean);
        context.startActivity(intent);
        ReportUtils.reportItemWithType(goodInfoBean.getItemId() + "", ReportUtils.REPORT_TYPE_ENTER_LIST);
    }

    /**
     * Short form that always appends the user's relation id.
     */
    public static void gotoTaoBao(String url, Context context) {
        gotoTaoBao(url, context, true);
    }

    /**
     * 去淘宝购买
     *
     * @param url
     * @param context
     * @param appendRelationId 是否在 url 后追加 relationId
     */
    public static void gotoTaoBao(String url, Context context, boolean appendRelationId) {
        if (url == null) {
            return;
        }
        // The context must be an Activity because of the cast. With relationId 42, "...?id=7"
        // becomes "...?id=7&relationId=42"; since the id is joined with &, the address is expected
        // to already carry a query.
        AliUtils.jumpToGoodDetailPageWithURL((Activity) context, url + (appendRelationId ? "&relationId=" + Config.getUserInfoBean().getRelationId() : ""), null);
    }
}
