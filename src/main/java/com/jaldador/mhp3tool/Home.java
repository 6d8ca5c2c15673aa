/*
 * Hosts the app's home screen: a navigation drawer listing guide pages, VIP and donation prompts,
 * an interstitial ad for non-VIP users, runtime permission requests, and a self-update check.
 * onCreate sets up the ad SDK, checks two marker files on external storage, wires the drawer list,
 * and starts a background CheckVersionTask. That task fills the shared info field and posts a
 * result code to the main-thread handler. For an update, the handler shows showUpdataDialog, then
 * downLoadApk fetches the package, checks its signer with hasSameSigner and passes it to
 * installApk. CopyAssetsFile writes the marker files that the donation and VIP checks look for.
 */
package com.jaldador.mhp3tool;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.AssetManager;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.FileProvider;
import android.support.v4.widget.DrawerLayout;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.pedant.SweetAlert.SweetAlertDialog;

import com.qq.e.o.HXADConfig;
import com.qq.e.o.ads.v2.HXSdk;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialAD;
import com.qq.e.o.ads.v2.ads.interstitial.InterstitialADListener;
import com.qq.e.o.ads.v2.error.AdError;
import com.jaldador.mhp3tool.tool.DownLoadManager;
import com.jaldador.mhp3tool.tool.MyWebView;
import com.jaldador.mhp3tool.tool.UpdataInfo;
import com.jaldador.mhp3tool.tool.UpdataInfoParser;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Random;

import pub.devrel.easypermissions.AfterPermissionGranted;
import pub.devrel.easypermissions.AppSettingsDialog;
import pub.devrel.easypermissions.EasyPermissions;

/**
 * Acts as the ad listener and the EasyPermissions callback target, so the SDK and library report
 * back into this instance.
 */
public class Home extends Activity implements InterstitialADListener, EasyPermissions.PermissionCallbacks {
    private static final String TAGAD = "InterstitialADAct";
    /**
     * Salt passed with the serial to MD5.encodeForLocal in getStr; changing it changes every
     * invite code the app accepts.
     */
    private static final String KEYKEYKEY="YOUR_INVITE_SALT";
    private TextView text666,text667;
    private Button VipBtn;
    /**
     * Name of the asset copied out as a marker file, both for the donation prompt and for VIP
     * status.
     */
    private String assetsinpath = "s.xx";
    private String outpath = "/sdcard/Android/data/com.jaldador.mhp3tool/";
    private DrawerLayout drawer;
    private InterstitialAD interstitialAd;
    private ImageView logoView;
    private UpdataInfo info;
    private final String TAG = getClass().getName();
    /**
     * Set from getVersionName before each CheckVersionTask starts and read on its worker thread;
     * if the lookup fails it stays null and the version comparison reports an update.
     */
    private String localVersion;
    private final static int REQUEST_CODE = 2;
    /**
     * Runtime permissions requested on API 23 and above by methodRequiresPermission.
     */
    private static final String[] PERMISSION = {Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE };
    /**
     * Message codes the worker threads send to handler; each maps to one switch case below.
     */
    private final int UPDATA_NONEED = 0;
    private final int UPDATA_CLIENT = 1;
    private final int GET_UNDATAINFO_ERROR = 2;
    private final int DOWN_ERROR = 4;

    /**
     * Built while the activity is constructed on the main thread, so it runs on the main looper;
     * background threads post codes here because toasts and dialogs must be shown from the UI
     * thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case UPDATA_NONEED:
                    Toast.makeText(getApplicationContext(), "已经是最新版本了",Toast.LENGTH_SHORT).show();
                    break;
                case UPDATA_CLIENT:
                    showUpdataDialog();
                    break;
                case GET_UNDATAINFO_ERROR:
                    Toast.makeText(getApplicationContext(), "获取服务器更新信息失败",Toast.LENGTH_SHORT).show();
                    break;
                case DOWN_ERROR:
                    Toast.makeText(getApplicationContext(), "下载新版本失败",Toast.LENGTH_SHORT).show();
                    break;
            }
        }
    };

    /**
     * Order matters here: the ad SDK is initialised before the InterstitialAD is built, and the
     * views are looked up before the VIP branch writes to them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ch);
        initSDK();
        // Runtime permission prompts exist only from API 23; older versions grant manifest
        // permissions at install time.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            methodRequiresPermission();
        }
        logoView = (ImageView) findViewById(R.id.iv520);
        text666 = (TextView) findViewById(R.id.text666);
        text667 = (TextView) findViewById(R.id.text667);
        VipBtn = (Button) findViewById(R.id.VipBtn);
        // Marker file written by getStr after a correct invite code; its presence alone decides
        // VIP status here and in vip().
        File file = new File("/sdcard/.Android/mhp3tool/VIP/s.xx");
        if (file.exists()) {
            Toast.makeText(this, "欢迎回来，尊贵的会员！", Toast.LENGTH_SHORT).show();
            text666.setText("Android " + android.os.Build.VERSION.RELEASE + "\n" + android.os.Build.MODEL + "\n");
            text667.setText("VIP用户【免广告】");
            text667.setTextColor(Color.parseColor("#1296db"));
            VipBtn.setVisibility(View.INVISIBLE);
        } else {
            text666.setText("Android " + android.os.Build.VERSION.RELEASE + "\n" + android.os.Build.MODEL+ "\n");
            text667.setText("普通用户");
            // Only non-VIP users get an ad object, so interstitialAd stays null for VIP users and
            // onDestroy must null-check it.
            interstitialAd = new InterstitialAD(this, "YOUR_AD_PLACEMENT_ID", this);
            interstitialAd.loadAD();
        }

        drawer = (DrawerLayout) findViewById(R.id.mainandroid_support_v4_widget_DrawerLayout);
        // Picks a brand logo by case-insensitive match on Build.BRAND, so a brand reported in any
        // letter case still matches; the brands tested are distinct, so at most one branch sets
        // the background, and unknown brands keep the layout default.
        String stOne = android.os.Build.BRAND;
        if (stOne.equalsIgnoreCase("honor")) {
            logoView.setBackgroundResource(R.drawable.logo_honor);
        }
        if (stOne.equalsIgnoreCase("huawei")) {
            logoView.setBackgroundResource(R.drawable.logo_huawei);
        }
        if ((stOne.equalsIgnoreCase("xiaomi")) || (stOne.equalsIgnoreCase("redmi"))) {
            logoView.setBackgroundResource(R.drawable.logo_xiaomi);
        }
        if (stOne.equalsIgnoreCase("blackshark")) {
            logoView.setBackgroundResource(R.drawable.logo_blackshark);
        }
        if (stOne.equalsIgnoreCase("oppo")) {
            logoView.setBackgroundResource(R.drawable.logo_oppo);
        }
        if ((stOne.equalsIgnoreCase("vivo")) || (stOne.equalsIgnoreCase("iqoo"))) {
            logoView.setBackgroundResource(R.drawable.logo_vivo);
        }
        if (stOne.equalsIgnoreCase("nubia")) {
            logoView.setBackgroundResource(R.drawable.logo_nubia);
        }
        if (stOne.equalsIgnoreCase("oneplus")) {
            logoView.setBackgroundResource(R.drawable.logo_oneplus);
        }
        if (stOne.equalsIgnoreCase("samsung")) {
            logoView.setBackgroundResource(R.drawable.logo_samsung);
        }
        if (stOne.equalsIgnoreCase("meizu")) {
            logoView.setBackgroundResource(R.drawable.logo_meizu);
        }
        // The drawer starts open so the menu list is the first thing shown.
        drawer.openDrawer(Gravity.START);
        // The position of each label must match the case number in the click switch below;
        // inserting or reordering a label without renumbering the cases opens the wrong page.
        String[] items = {"操作详解","调和列表","猎人技能", "随从猫技能", "猎人武器", "猎人防具","随从猫武器", "怪物情报", "地图情报","武器斩味","子弹说明","道具一览","素材一览","装饰珠一览","关键任务一览","护石系统大揭秘(副本)"};
        ArrayAdapter<String> arrayAdapter = new ArrayAdapter<String>(Home.this,android.R.layout.simple_list_item_1,items);
        ListView listView = (ListView) findViewById(R.id.mainListView1);
        listView.setAdapter(arrayAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView,View view, int i, long l) {
                // Cases 0 to 13 open MainActivity with an asset page path in "extra_data"; cases
                // 14 and 15 show their fixed text in a plain dialog instead.
                switch (i) {
                    case 0:
                        Intent intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "play.html");
                        startActivity(intent);
                        break;
                    case 1:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "fix.html");
                        startActivity(intent);
                        break;
                    case 2:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "manskill.html");
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "catskill.html");
                        startActivity(intent);
                        break;
                    case 4:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Arm_index.html");
                        startActivity(intent);
                        break;
                    case 5:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Armor/index.html");
                        startActivity(intent);
                        break;
                    case 6:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Arms_cat.html");
                        startActivity(intent);
                        break;
                    case 7:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Monster/index.html");
                        startActivity(intent);
                        break;
                    case 8:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Map.html");
                        startActivity(intent);
                        break;
                    case 9:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Astringency/Astringency.htm");
                        startActivity(intent);
                        break;
                        case 10:
                            intent = new Intent(Home.this, MainActivity.class);
                            intent.putExtra("extra_data", "Astringency/Bullet.htm");
                            startActivity(intent);
                            break;
                    case 11:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Prop.html");
                        startActivity(intent);
                        break;
                    case 12:
                        intent = new Intent(Home.this, MainActivity.class);
                        intent.putExtra("extra_data", "Material.html");
                        startActivity(intent);
                        break;
                        case 13:
                            intent = new Intent(Home.this, MainActivity.class);
                            intent.putExtra("extra_data", "Decoration.html");
                            startActivity(intent);
                            break;
                    case 14:
                        // Shows a long fixed text block in a dialog whose single button only
                        // closes it.
                        AlertDialog.Builder builder = new AlertDialog.Builder(Home.this);
                        builder.setTitle("集会所关键任务");
                        builder.setMessage("\n\u26053(\u4e0b\u4f4d) \u7802\u7adc\u30dc\u30eb\u30dc\u30ed\u30b9\uff01 \uff08\u571f\u7802\u9f99\uff01\uff09\n\u26053 \u30ed\u30a2\u30eb\u30c9\u30ed\u30b9\u3092\u731f\u6355\u305b\u3088\uff01 \uff08\u6253\u5012\u6c34\u517d\uff01\uff09\n\u26053 \u5f69\u9ce5\u30af\u30eb\u30da\u30c3\u30b3\u306e\u731f\u6355\uff01 \uff08\u6253\u5012\u5f69\u9e1f\uff01\uff09\n\u26053 \u5b64\u5cf6\u306b\u5411\u304b\u3046\u6211\u304c\u4e3b\u306e\u305f\u3081\u306b\u3000\uff08\u4e3a\u4e86\u5411\u5b64\u5c9b\u8fdb\u519b\u7684\u6211\u7684\u4e3b\u4eba\uff09\n\n\u26054\u3000\u7d05\u714c\u6d41\u661f\n\u26054 \u7802\u4e0a\u306e\u30c6\u30fc\u30d6\u30eb\u30de\u30ca\u30fc \uff08\u7802\u4e0a\u7684\u9910\u684c\u793c\u4eea\uff09\n\u26054 \u5973\u738b\u30ea\u30aa\u30ec\u30a4\u30a2\u306e\u72e9\u731f \uff08\u72e9\u730e\u5973\u738b\u96cc\u706b\u9f99\uff09\n\u26054 \u6c37\u7259\u7adc\u30d9\u30ea\u30aa\u30ed\u30b9\uff01 \uff08\u51b0\u7259\u9f99\uff01\uff09\n\u26054 \u8105\u5a01\uff01\u706b\u5c71\u306e\u9244\u69cc\uff01\uff08\u5a01\u80c1\uff01\u706b\u5c71\u7684\u94c1\u69cc\uff01\uff09\n\n\u26055\u3000\u7802\u539f\u306e\u89d2\u7adc\u3092\u72e9\u308c\uff01 \uff08\u72e9\u730e\u7802\u539f\u89d2\u9f99\uff01\uff09\n\u26055 \u30c9\u30dc\u30eb\u30d9\u30eb\u30af\u6d41\u57df \uff08\u5c3e\u69cc\u9f99\u6d41\u57df\uff09\n\u26055 \u7a7a\u306e\u738b\u8005\u3092\u72e9\u731f\u305b\u3088\uff01 \uff08\u72e9\u730e\u5929\u7a7a\u738b\u8005\uff01\uff09\n\u26055 \u51cd\u571f\u306b\u8f5f\u304f\u5486\u54ee \uff08\u51bb\u571f\u7684\u8f70\u9e23\u5486\u54ee\uff09\n\u26055 \u706b\u306e\u6d77\u306b\u68f2\u3080\u7adc\uff01\uff08\u706b\u6d77\u4e4b\u9f99\uff09\n\n\u26056(\u4e0a\u4f4d) \u30a2\u30aa\u30a2\u30b7\u30e9\u304c\u5927\u5909\u3067\u3059\u00d7\uff12\uff08\u9752\u718a\u517d\u771f\u70e6\u4eba\uff38\uff12\uff09\n\u26056\u55a7\u5629\u4e21\u6210\u6557\uff01\uff08\u5168\u4f53\u53d7\u7f5a\uff01\uff09\n\u26056 \u571f\u7802\u7adc\u30dc\u30eb\u30dc\u30ed\u30b9\uff01\uff08\u571f\u7802\u9f99\uff01\uff09\n\u26056 \u7d2b\u6c34\u306e\u6bd2\uff08\u7d2b\u6c34\u4e4b\u6bd2\uff09\uff08\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u5f3a\u88ad\u7684\u5b64\u5c9b\u6c34\u6d41\uff01\uff09\n\u26056 \u5f69\u9ce5\u30af\u30eb\u30da\u30c3\u30b3\u306e\u72e9\u731f\uff01\uff08\u72e9\u730e\u5f69\u9e1f\uff01\uff09\n\n\u26057 \u6697\u591c\u306e\u30ca\u30eb\u30ac\u30af\u30eb\u30ac\uff08\u9ed1\u591c\u7684\u8fc5\u9f99\uff09\n\u26057 \u5927\u53e3\u306b\u631f\u307e\u308c\u3066\uff08\u9f99\u53e3\u8131\u9669\uff09\n\u26057 \u7802\u539f\u3067\u767a\u751f\u3001\u98a8\u7259\u7adc\u5dfb\uff08\u7802\u539f\u4e0a\u7684\u98ce\u7259\u9f99\u5377\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u6c37\u7259\u7adc\u30d9\u30ea\u30aa\u30ed\u30b9\uff01\uff08\u51b0\u7259\u9f99\uff01\uff09\n\u26057 \u6697\u4e2d\u30fb\u8fc5\u901f\u30fb\u592a\u5200\u6253\u3061\u306e\u5f71\uff08\u6697\u4e2d\u30fb\u8fc5\u901f\u30fb\u51b3\u6597\u4e4b\u5f71\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u6697\u591c\u306e\u30ca\u30eb\u30ac\u30af\u30eb\u30ac\uff08\u9ed1\u591c\u7684\u8fc5\u9f99\uff09\n\u26057 \u6c37\u7259\u7adc\u30d9\u30ea\u30aa\u30ed\u30b9\uff01\uff08\u51b0\u7259\u9f99\uff01\uff09\n\u26057 \u7a7a\u306e\u738b\u8005\u30ea\u30aa\u30ec\u30a6\u30b9\uff01\uff08\u5929\u7a7a\u738b\u8005\u96c4\u706b\u9f99\uff09\n\u26057 \u30d3\u30ea\u30d3\u30ea\u3059\u308b\u3089\u3057\u3044\u3067\u3059\uff08\u9ebb\u9ebb\u7684\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u6697\u95c7\u306b\u3046\u3054\u3081\u304f\u731b\u6bd2\uff01\uff08\u9ed1\u6697\u4e2d\u8815\u52a8\u7684\u731b\u6bd2\uff01\uff09\n\u26057 \u4ec4\u6697\u3044\u706b\u53e3\u306e\u4e2d\u304b\u3089\uff08\u6765\u81ea\u660f\u6697\u7684\u706b\u5c71\u53e3\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u8105\u5a01\uff01 \u706b\u5c71\u306e\u9244\u69cc\uff01\uff08\u5a01\u80c1\uff01\u706b\u5c71\u7684\u94c1\u9524\uff09\n\n\u26058\u00a0 \u00a0\u6708\u4e0b\u306e\u6e13\u6d41\u306b\u3001\u53cc\u96f7\u306f\u8f5f\u304f \uff08\u6708\u4e0b\u7684\u6eaa\u6d41\u4e2d\uff0c\u53cc\u96f7\u70b8\u54cd\uff09\n\u26058 \u52d5\u304f\u3053\u3068\u3001\u5c71\u306e\u5982\u3057\uff01 \uff08\u52a8\u5982\u5c71\uff01\uff09\n\u26058 \u9ed2\u304d\u6012\u308a\u306f\u591c\u9670\u3092\u7167\u3089\u3059 \uff08\u7167\u4eae\u6697\u591c\u7684\u9ed1\u8272\u6124\u6012\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u7802\u539f\u306e\u89d2\u7adc\u3092\u72e9\u308c!\uff08\u72e9\u730e\u7802\u539f\u7684\u89d2\u9f99\uff01\uff09\n\u26058 \u5929\u3068\u5730\u306e\u9818\u57df\uff01 \uff08\u5929\u4e0e\u5730\u7684\u9886\u57df\uff01\uff09\n\u26058 \u6050\u66b4\u7adc\u306e\u6839\u57ce \uff08\u6050\u66b4\u7adc\u7684\u5de2\u7a74\uff09\n\u26058 \u6c37\u306e\u6954 \uff08\u51b0\u4e4b\u6954\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u706b\u306e\u6d77\uff08\u6816\u606f\u4e8e\u706b\u6d77\u7684\u9f99\uff01\uff09\u6216\u708e\u706b\u7e5a\u4e71\uff08\u708e\u706b\u7f2d\u4e71\uff01\uff09\n\u26058 \u9ed2\u864e\u5486\u54ee \uff08\u9ed1\u864e\u5486\u54ee\uff09\u3000\u6ce8\uff1a\u987b\u505a\u524d\u7f6e\u4efb\u52a1\u51cd\u571f\u306b\u8f5f\u304f\u5486\u54ee\uff08\u51bb\u571f\u8f70\u9e23\u7684\u5486\u54ee\uff09\n\n\u2605\u2605\u2605 \u5927\u7802\u6f20\u306e\u5bb4\uff01\uff01\uff08\u5927\u6c99\u6f20\u76db\u5bb4\uff01\uff01\uff09\n\u2605\u2605\u2605 \u821e\u3046\u306f\u5d50\u3001\u594f\u3067\u308b\u306f\u707d\u798d\u306e\u8abf\u3079\uff08\u66b4\u98ce\u96e8\u98de\u821e\uff0c\u594f\u8d77\u707e\u7978\u7684\u66f2\u8c03\uff09\u3000\u6ce8\uff1a\u987b\u5b8c\u6210\u5927\u7802\u6f20\u306e\u5bb4\uff01\uff01\uff08\u5927\u6c99\u6f20\u76db\u5bb4\uff01\uff01\uff09\u6751\u5173\u952e\u4efb\u52a1\n\u2605\u2605\u2605 \u5360\u636e\u72f1\u708e\u5b9d\u5ea7\u7684\u9738\u8005  \u6ce8\uff1a\u4e0a\u4f4d\u5355\u9f99\u4efb\u52a1\u5168\u6e05\n\u2605\u2605\u2605 \u6975\u5929\u3088\u308a\u6765\u305f\u308b\u3001\u5d29\u305b\u3057\u795e  \u6ce8\uff1a\u4e0a\u4f4d\u5355\u9f99\u4efb\u52a1\u5168\u6e05\n\u2605\u2605\u2605 \u714c\u9ed2\u9f8d\u30a2\u30eb\u30d0\u30c8\u30ea\u30aa\u30f3  \u6ce8\uff1a\u96c6\u4f1a\u6d74\u573a\u4e0a\u4f4d\u53ccBOSS\u72e9\u730e\u4efb\u52a1\u5168\u6e05");
                        builder.setNegativeButton("确定", null);
                        builder.show();
                        break;
                    case 15:
                        AlertDialog.Builder builder2 = new AlertDialog.Builder(Home.this);
                        builder2.setTitle("护石系统大揭秘");
                        builder2.setMessage("\n\u3010\u76df\u533a\u539f\u521b\u3011P3\u62a4\u77f3\u7cfb\u7edf\u5927\u63ed\u79d8\uff0c\u6781\u54c1\u62a4\u77f3\u9760\u81ea\u5df1\uff01\u8d4c\u4e0a\u730e\u4eba\u7684\u81ea\u5c0a\uff0c\u5bf9\u91d1\u624b\u6307\u8bf4\u201cNO\u201d\uff01 \u672c\u5e16\u6700\u540e\u7531 forum_user \u4e8e 2011-9-6 15:28 \u7f16\u8f91(\u6709\u6539\u52a8)\n\n\u5e8f\u7bc7\uff1a\u5341\u4e8c\u4e2a\u526f\u672c\uff0c\u5341\u4e8c\u4e2a\u4e16\u754c\n    P3\u62a4\u77f3\u7cfb\u7edf\u7684\u8bbe\u8ba1\u8005\u663e\u7136\u662f\u6570\u636e\u5e93\u5de5\u7a0b\u5e08\u51fa\u8eab\uff0c\u4ed6\uff08\u5979\uff09\u5c06\u602a\u7269\u730e\u4eba\u7684\u62a4\u77f3\u7cfb\u7edf\u52a0\u5165\u4e86\u968f\u673a\u6210\u5206\uff0c\u7b80\u5355\u5730\u8bf4\u5c31\u662f\u5efa\u7acb\u4e8612\u4e2a\u4e0d\u540c\u7684\u201c\u62a4\u77f3\u4e16\u754c\u201d\uff0c\u6bcf\u4e2a\u4e16\u754c\u91cc\u90fd\u6709\u5176\u7279\u6709\u7684\u62a4\u77f3\uff0c\u8fd9\u4e9b\u62a4\u77f3\u5728\u5176\u4ed6\u768411\u4e2a\u4e16\u754c\u4e2d\u662f\u6839\u672c\u4e0d\u5b58\u5728\u7684\uff08\u5f53\u7136\u4e5f\u6709\u7279\u4f8b\uff0c\u6709\u4e9b\u62a4\u77f3\u540c\u65f6\u5b58\u5728\u4e8e\u591a\u4e2a\u201c\u4e16\u754c\u201d\uff0c\u5728\u6b64\u6682\u4e14\u4e0d\u8c08\uff09\u3002\u5177\u4f53\u5730\u8bf4\u5c31\u662f\u5728\u6bcf\u6b21\u542f\u52a8\u6e38\u620f\u7684\u65f6\u5019\uff0c\u4f1a\u968f\u673a\u5c06\u73a9\u5bb6\u5206\u914d\u523012\u4e2a\u201c\u4e16\u754c\u201d\u4e2d\u7684\u4e00\u4e2a\uff0c\u5728\u4e0b\u6b21\u542f\u52a8\u6e38\u620f\u4e4b\u524d\uff0c\u73a9\u5bb6\u80fd\u591f\u9274\u5b9a\u51fa\u7684\u62a4\u77f3\u53ea\u80fd\u662f\u5728\u8fd9\u4e2a\u201c\u4e16\u754c\u201d\u4e2d\u5b58\u5728\u7684\uff0c\u5982\u679c\u4f60\u7684\u76ee\u6807\u62a4\u77f3\u53ea\u5b58\u5728\u4e8e\u5176\u4ed6\u67d0\u4e2a\u201c\u4e16\u754c\u201d\uff0c\u800c\u4e0d\u5728\u4f60\u76ee\u524d\u6240\u5728\u7684\u8fd9\u4e2a\u201c\u4e16\u754c\u201d\uff0c\u90a3\u4e48\u53ea\u8981\u4f60\u4e0d\u91cd\u65b0\u542f\u52a8\u6e38\u620f\uff0c\u5c31\u7b97\u6316\u5230\u4e16\u754c\u672b\u65e5\uff0c\u4e5f\u4e0d\u53ef\u80fd\u5f97\u5230\u4f60\u60f3\u8981\u7684\u62a4\u77f3\u3002\u8fd9\u5c31\u597d\u50cf\uff0c\u4f60\u5728\u9e21\u7a9d\u91cc\u6c38\u8fdc\u4e0d\u53ef\u80fd\u53d1\u73b0\u9e2d\u86cb\u3002\n\n    \u90a3\u4e48\u6211\u4eec\u5982\u679c\u60f3\u8981\u9e2d\u86cb\uff0c\u600e\u4e48\u529e\u5462\uff1f\u552f\u4e00\u7684\u65b9\u6cd5\u5c31\u662f\u5148\u627e\u5230\u9e2d\u7a9d\uff0c\u8fdb\u5165\u201c\u9e2d\u5b50\u7684\u4e16\u754c\u201d\uff08\u697c\u4e0b\u7684\u89c2\u4f17\u4e0d\u8981\u60f3\u6b6a\u4e86\uff0c\u81ea\u91cd\uff09\u3002\u8fd9\u6837\u4e00\u6765\u6211\u4eec\u7684\u95ee\u9898\u53c8\u6765\u4e86\uff0c\u600e\u4e48\u77e5\u9053\u6211\u4eec\u76ee\u524d\u5904\u4e8e\u54ea\u4e2a\u201c\u4e16\u754c\u201d\u5462\uff1f\u806a\u660e\u7684\u540c\u5b66\u53ef\u80fd\u60f3\u5230\u4e86\uff0c\u5728\u7a9d\u91cc\u627e\u4e00\u4e2a\u86cb\uff0c\u770b\u770b\u662f\u4e0d\u662f\u9e2d\u86cb\u4e0d\u5c31\u884c\u4e86\u4e48\uff1f\n\n    \u65e2\u7136\u77e5\u9053\u4e86\u65b9\u6cd5\uff0c\u90a3\u4e48\u6211\u4eec\u5c31\u5f00\u59cb\u62a4\u77f3\u7684\u8ffd\u5bfb\u4e4b\u8def\u5427\uff01\u5f53\u7136\uff0c\u201c\u4e16\u754c\u201d\u8fd9\u4e2a\u540d\u5b57\u662f\u7b14\u8005\u4e3a\u4e86\u65b9\u4fbf\u730e\u4eba\u4eec\u7406\u89e3\u800c\u968f\u4fbf\u53d6\u7684\uff0c\u5728\u7a0b\u5e8f\u8bbe\u8ba1\u4e0a\uff0c\u8bbe\u8ba1\u5e08\u5b9e\u9645\u4e0a\u662f\u4f1a\u5217\u51fa12\u4e2a\u8868\u683c\uff08\u526f\u672c\uff09\uff0c\u6bcf\u4e2a\u62a4\u77f3\u90fd\u6709\u81ea\u5df1\u7684\u4e13\u5c5e\u5e8f\u53f7\uff0c\u800c\u53c8\u5f52\u5c5e\u4e8e\u67d0\u4e2a\u7279\u5b9a\u7684\u8868\u683c\u3002\u4ee5\u84c45\u653b9\u7684\u62a4\u77f3\u4e3a\u4f8b\uff0c\u5b83\u7684\u5e8f\u53f7\u662f9385\uff0c\u5f52\u5c5e\u4e8e\u526f\u672c6\uff08\u4e5f\u5c31\u662f\u8bf4\u8fd9\u4e2a\u62a4\u77f3\u7684\u4fe1\u606f\u5728\u7b2c6\u5f20\u8868\u683c\u4e2d\uff09\uff0c\u90a3\u4e48\u6211\u4eec\u8981\u5f97\u52309385\u53f7\u84c45\u653b9\u7684\u62a4\u77f3\uff0c\u7b2c\u4e00\u6b65\u5c31\u662f\u8981\u8fdb\u5165\u526f\u672c6\u3002\n\n\u5165\u95e8\u7bc7\uff1a\u5982\u4f55\u8fdb\u5165\u6211\u4eec\u7684\u76ee\u6807\u526f\u672c\n\n    \u9996\u5148\uff0c\u5fc5\u987b\u91cd\u7533\u7684\u662f\uff0c\u6bcf\u6b21\u91cd\u65b0\u542f\u52a8\u6e38\u620f\uff0c\u6211\u4eec\u8fdb\u5165\u7684\u526f\u672c\u662f\u968f\u673a\u7684\uff0c\u4e5f\u5c31\u662f\u8bf4\u67091/12\u7684\u673a\u4f1a\u8fdb\u5165\u6211\u4eec\u7684\u76ee\u6807\u526f\u672c\uff08\u4e8b\u5b9e\u4e0a\u8fdb\u5165\u54ea\u4e2a\u526f\u672c\u662f\u4e0e\u6e38\u620fbios\u542f\u52a8\u7684\u65f6\u95f4\u76f8\u5173\u7684\uff0c\u5df2\u7ecf\u6709\u76f8\u5173\u6587\u7ae0\u8fdb\u884c\u8fc7\u5206\u6790\uff0c\u4e0d\u8fc7\u7531\u4e8e\u6211\u4eec\u5f88\u96be\u4eba\u4e3a\u51c6\u786e\u6d4b\u7b97\uff0c\u4e0e\u5176\u6df1\u53d7\u201c\u6d4b\u4e0d\u51c6\u201d\u4e4b\u82e6\uff0c\u5b81\u80af\u65e0\u89c6\uff09\u3002\n\u7b2c\u4e00\u6b65\uff0c\u6211\u4eec\u8981\u5148\u786e\u5b9a\u76ee\u524d\u6240\u5728\u526f\u672c\n    \u542f\u52a8\u6e38\u620f\u4e4b\u540e\uff0c\u6211\u4eec\u8dd1\u4e00\u8d9f\u706b\u5c71\uff08\u5982\u679c\u6709\u62a4\u77f3\u5956\u52b1\u4efb\u52a1\uff0c\u53ea\u8981\u4e0d\u8fc7\u4e8e\u53d8\u6001\uff0c\u7b14\u8005\u5e76\u4e0d\u53cd\u5bf9\uff0c\u81f3\u5c11\u4e0e\u91d1\u624b\u6307\u4fee\u6539\u6027\u8d28\u4e0d\u540c\uff09\uff0c\u6316\u5230\u62a4\u77f3\u540e\u8fdb\u884c\u9274\u5b9a\uff0c\u7136\u540e\u9009\u53d6\u4e00\u4e2a\u62a4\u77f3\u5728\u201cMHP3Tool\u7684\u62a4\u77f3\u67e5\u8be2\u5668\u201d\u9875\u9762\u8fdb\u884c\u67e5\u8be2\uff0c\u6839\u636e\u8fd9\u4e2a\u62a4\u77f3\u7684\u6280\u80fd\u4ee5\u53ca\u70b9\u6570\u770b\u770b\u6211\u4eec\u5904\u4e8e\u54ea\u4e2a\u526f\u672c\u3002\n\u7b2c\u4e8c\u6b65\uff1a\u5411\u7740\u76ee\u6807\u526f\u672c\u8fdb\u519b\uff01\n    \u5982\u679c\u4f60\u662f\u84c45\u653b9\u7684\u5fe0\u5b9e\u8ffd\u968f\u8005\uff0c\u90a3\u4e48\u5982\u679c\u4f60\u53d1\u73b0\u81ea\u5df1\u4e0d\u5728\u526f\u672c6\uff0c\u5c31\u679c\u65ad\u91cd\u542f\u6e38\u620f\u5427\uff0c\u5176\u4ed6\u768411\u4e2a\u526f\u672c\u4f60\u5c31\u7b97\u628a\u706b\u5c71\u6316\u6210\u76c6\u5730\uff0c\u4e5f\u4e0d\u53ef\u80fd\u5f97\u5230\u5b83\u3002\u91cd\u65b0\u542f\u52a8\u4ee5\u540e\uff0c\u4f60\u53c8\u67091/12\u7684\u5e0c\u671b\u4e86\uff0c\u522b\u5acc\u9ebb\u70e6\uff0c\u5373\u4f7f\u4f60\u8fd0\u6c14\u5f88\u5dee\uff0c1\u4e2a\u5c0f\u65f6\u4e5f\u8db3\u591f\u8fdb\u5165\u526f\u672c6\u4e86\uff0c\u6bd5\u7adf\u4f60\u6bcf\u6b21\u67091/12\u7684\u5e0c\u671b\uff0c\u800c\u6316\u4e00\u8f6e\u706b\u5c71\u53ea\u9700\u89812\u5206\u949f\u3002\n\n    \u7ecf\u8fc7\u51e0\u8f6e\u81f3\u5341\u51e0\u8f6e\u4e0d\u7b49\u7684\u706b\u5c71+\u67e5\u8be2\u4e4b\u65c5\uff0c\u606d\u559c\u4f60\u8fdb\u5165\u526f\u672c6\uff0c\u4e5f\u5c31\u662f\u84c45\u653b9\u7684\u6240\u5728\u526f\u672c\u3002\u4f60\u79bb\u6210\u529f\u5df2\u7ecf\u5f88\u8fd1\u5f88\u8fd1\u4e86\u3002\n\n\u7b2c\u4e09\u6b65\uff1a\u72c2\u6316\u706b\u5c71\u8fd8\u662f\u6253\u62a4\u77f3\u4efb\u52a1\uff0c\u8fd9\u662f\u4e00\u4e2a\u9009\u62e9\n    \u8d1f\u8d23\u4efb\u5730\u544a\u8bc9\u5927\u5bb6\uff0c\u84c45\u653b9\u8fd9\u679a\u62a4\u77f3\uff0c\u6211\u5728\u706b\u5c71\u4e0a\u6316\u5230\u8fc7\uff0c\u5176\u51fa\u73b0\u51e0\u7387\u4e0d\u4f4e\u4e8e\u795e\u5c9b\uff0c\u5f53\u7136\u524d\u63d0\u662f\u4f60\u5fc5\u987b\u5904\u4e8e\u526f\u672c6\u3002\n\n    \u6839\u636e\u6bcf\u6b21\u5f97\u5230\u7684\u8150\u673d\u62a4\u8eab\u7b26\u548c\u95ea\u5149\u62a4\u8eab\u7b26\u7684\u603b\u6570\u4e0d\u540c\uff0c\u9274\u5b9a\u51fa\u8be5\u62a4\u77f3\u7684\u51e0\u7387\u662f\u4e0d\u540c\u7684\uff0c\u6211\u7684\u5efa\u8bae\u662f\u5bf9\u4e8e\u84c45\u653b9\u8fd9\u79cd\u5e76\u975e\u5341\u5206\u6028\u5ff5\u7684\u62a4\u77f3\uff0c\u4e00\u65e6\u786e\u5b9a\u5df2\u8fdb\u5165\u526f\u672c6\uff0c\u65e0\u8111\u6316\u6398\u52a0\u65e0\u8111\u9274\u5b9a\u5c31\u53ef\u4ee5\u5f97\u5230\u4e86\uff0c\u5bf9\u4e8e\u4e00\u4e9b\u4f20\u8bf4\u4e2d\u7684\u62a4\u77f3\uff08\u56de\u60276\u653b9\u7684\u62e5\u6709\u8005\u81ea\u6211\u53cd\u7701\u4e00\u4e0b\uff0c\u5230\u5e95\u662f\u4e0d\u662f\u5408\u6cd5\u5f97\u5230\u7684\u4f60\u4eec\u5fc3\u91cc\u6709\u6570\uff0c\u5c31\u4e0d\u5fc5\u4e3a\u5e08\u8bf4\u5f97\u592a\u7ec6\u4e86\u5427\u3002\u3002\u3002\u3002\uff09\uff0c\u5176\u5408\u6cd5\u83b7\u5f97\u65b9\u6cd5\u4e0d\u662f\u6ca1\u6709\uff0c\u4f46\u7b14\u8005\u8981\u5f88\u660e\u786e\u5730\u544a\u8bc9\u5927\u5bb6\uff0c\u51e0\u7387\u786e\u5b9e\u6781\u4f4e\uff0c\u5c24\u5176\u662f\u4e00\u4e9b\u5fc5\u987b\u6254\u6389\u95ea\u5149\u62a4\u8eab\u7b26\u624d\u53ef\u80fd\u9274\u5b9a\u51fa\u7684\u62a4\u77f3\uff0c\u8ffd\u6c42\u5b83\u4eec\u5c31\u50cf\u4e70\u5f69\u7968\uff0c\u4f60\u53ef\u4ee5\u770b\u5230\u5f88\u591a\u4eba\u5728\u4e70\uff0c\u4f46\u6ca1\u89c1\u5230\u8fc7\u54ea\u4e2a\u4e2d\u8fc7\u5927\u5956\u3002\u5982\u679c\u4f60\u4e00\u5b9a\u60f3\u8981\uff0c\u7b14\u8005\u53ef\u80fd\u5728\u672a\u6765\u5199\u4e00\u7bc7\u4e13\u95e8\u8ba8\u8bba\u6028\u5ff5\u62a4\u77f3\u7684\u6587\u7ae0\u3002\n\n    \u8a00\u5f52\u6b63\u4f20\uff0c\u6211\u4eec\u53ef\u4ee5\u770b\u5230\uff0c\u84c45\u653b9\u662f\u4e00\u4e2a\u6bd4\u8f83\u5bb9\u6613\u51fa\u73b0\u7684\u62a4\u77f3\uff0c\u84c45\u653b8\u4e5f\u662f\uff0c\u767e\u5206\u7387\u56fe\u5185\u90fd\u6709\u5c31\u4e0d\u5e9f\u8bdd\u4e86\uff0c\u5982\u679c\u4f60\u6709\u90a3\u4e2a500\u8150\u673d\u5956\u52b1\u7684\u540d\u4fa6\u63a2\u4efb\u52a1\uff0c\u90a3\u4e48\u5e73\u57472-3\u8f6e\u5c31\u53ef\u4ee5\u5f97\u5230\u5b83\u4e86\u3002\n\n    \u987a\u4fbf\u4e00\u63d0\uff0c\u56de\u60276\u653b9\u662f\u5728\u526f\u672c10\uff0c\u5982\u6709\u8ba4\u4e3a\u81ea\u5df1\u6709\u8fd0\u6c14\u6316\u5f97\u5230\u7684\uff0c\u53ef\u4ee5\u53bb\u8bd5\u8bd5\uff0c\u4f46\u7b14\u8005\u5e76\u4e0d\u63a8\u8350\u6df1\u5ea6\u5c1d\u8bd5\uff0c\u4e0d\u8981\u8ba4\u4e3a\u90a3\u4e9b\u89c6\u9891\u4e2d\u7684\u56de6\u653b9\u90fd\u662f\u5408\u6cd5\u8d27\uff0c\u62a4\u77f3\u8fd9\u4e1c\u897f\uff0c\u8c01\u6316\u8c01\u77e5\u9053\u3002\n\n\u26612020\u5e741\u670819\u65e5\u4fee\u6539\u3001\u5220\u51cf");
                        builder2.setNegativeButton("确定", null);
                        builder2.show();
                        break;
                }
            }
        });
        // The copied asset file marks that the donation prompt was already answered
        File file2 = new File("/sdcard/Android/data/com.jaldador.mhp3tool/s.xx");
        // The prompt cannot be cancelled, so the user must press a button; both buttons copy the
        // marker asset, so the prompt appears at most until one copy succeeds.
        if (!file2.exists()) {
            new AlertDialog.Builder(this).setTitle("小蓝：").setIcon(R.drawable.cried).setCancelable(false).setMessage("大家好，我是小蓝。我本人也是一位萌新猎人。很感谢大家一直以来的支持与鼓励，小蓝就算不吃不喝不睡觉也要继续战斗下去，做最好的游戏辅助软件。如果有能力的朋友，欢迎请小蓝喝杯奶茶，来份外卖，就当作对服务器的支持，小蓝感激不尽。没能力的朋友，也不勉强，有这份心意，小蓝就万分感谢了，最后不管有没有打赏，小蓝都感谢一直以来大家的陪伴，小蓝真心感谢，我爱你们(ღ♡‿♡ღ)").setNegativeButton("不捐助(不再显示)", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0,int arg1) {
                    // With outpath ending in "/", the copy lands at that folder plus "/s.xx", the
                    // same file checked above, since the doubled slash resolves to one separator.
                    CopyAssetsFile(assetsinpath, outpath);
                    Toast.makeText(Home.this, "小蓝伤心的哭了😭…", Toast.LENGTH_LONG).show();
                }
            }).setPositiveButton("点击捐助", new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface arg0,int arg1) {
                    CopyAssetsFile(assetsinpath, outpath);
                    pay_money();
                }
            }).show();
        }
        // A failed version lookup is ignored here and leaves localVersion as it was.
        try {
            localVersion = getVersionName();
        } catch (Exception e) {
            ;
        }
        // The network check runs on a plain thread because network access on the main thread is
        // not allowed; results come back through handler.
        CheckVersionTask cv = new CheckVersionTask();
        new Thread(cv).start();

    }

    /**
     * Required by PermissionCallbacks; nothing extra is needed because the annotated method is
     * re-run by the library.
     */
    public void onPermissionsGranted(int requestCode, List<String> perms) {
    }

    /**
     * The ad callbacks below only log under TAGAD; none changes activity state.
     */
    @Override
    public void onADReceive() {
        Log.i(TAGAD, "onADReceive");
    }

    @Override
    public void onADExposure() {

        Log.i(TAGAD, "onADExposure");
    }

    @Override
    public void onADPresentLP(int petype, String msg) {

        Log.i(TAGAD, "onADPresentLP");
    }

    @Override
    public void onADClicked() {
        Log.i(TAGAD, "onADClicked");
    }

    @Override
    public void onADClosed() {
        Log.i(TAGAD, "onADClose");
    }

    @Override
    public void onSuccess(int pecode) {
        Log.i(TAGAD, "onSuccess");
    }

    @Override
    public void onFailed(int pedeCode, AdError error) {
        // Logs the SDK error code and message when the interstitial fails to load.
        Log.i(TAGAD, "LoadInterstitialADFail, eCode=" + error.getErrorCode() + " msg:" + error.getErrorMsg());
    }

    /**
     * Releases the ad object if one was created, which happens only for non-VIP users.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (interstitialAd != null) {
            interstitialAd.destroy();
        }
    }

    /**
     * Click handler from the layout that just closes the drawer.
     */
    public void mysql(View view) {
        drawer.closeDrawer(Gravity.START);
    }

    public void stone(View view) {
            startActivity(new Intent(Home.this, StoneActivity.class));
    }

    public void save(View view) {
        startActivity(new Intent(Home.this, Save.class));
    }
    /**
     * Re-checks the VIP marker on each click, so a user who became VIP this session is told so
     * without a restart.
     */
    public void vip(View view) {
        File file = new File("/sdcard/.Android/mhp3tool/VIP/s.xx");
        if (file.exists()) {
            Toast.makeText(Home.this, "您已经是会员，无需购买", Toast.LENGTH_SHORT).show();
        } else {
            SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
            pDialog.setCancelable(false);
            pDialog.setCustomImage(R.drawable.cried);
            pDialog.setTitleText("VIP特性");
            pDialog.setContentText("1.永久免除烦人广告\n2.群内尊贵专属头衔\n3.凤毛麟角尊贵标志\n4.亲密可爱的提示语\n5.呆萌的价格10RMB");
            pDialog.setConfirmText("购买").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
                public void onClick(SweetAlertDialog sDialog) {
                    // Asks for a four-digit serial and writes the marker into the VIP folder, the
                    // same folder onCreate checks, once the matching code is entered.
                    getStr(4, "/sdcard/.Android/mhp3tool/VIP/");
                }
            });
            pDialog.setNeutralText("取消").setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
                public void onClick(SweetAlertDialog sDialog) {
                    sDialog.cancel();
                }
            });
            // The third button opens a group card through an app URI scheme, where users can ask
            // for an invite code.
            pDialog.setCancelText("邀请码").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
                public void onClick(SweetAlertDialog sDialog) {
                    Intent intent = new Intent();
                    Uri uri = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000001");
                    intent.setAction(Intent.ACTION_VIEW);
                    intent.setData(uri);
                    startActivity(intent);
                }
            });
            pDialog.show();
        }
    }

    /**
     * Back always opens the drawer and consumes the event, so the back key never finishes this
     * activity; leaving goes through the Exit menu item or the system home key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
                drawer.openDrawer(Gravity.START);
                return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    public void bitton (View view){
        startActivity(new Intent(Home.this, Bution.class));
    }

    public void cheats (View view) {
        startActivity(new Intent(Home.this, Cheat.class));
    }

    public void qqgroup (View view) {
        Intent intent = new Intent(Home.this, MyWebView.class);
        intent.putExtra("extra_data", "http://site.example/WeChat/");
        startActivity(intent);
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mainmenu, menu);
        return true;
    }

    /**
     * Cases that handle the item return true; Exit falls through to super only after System.exit,
     * so in practice it never gets there.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.mu1:
                startActivity(new Intent(Home.this, AboutSupport.class));
                return true;
            case R.id.up:
                Intent intent = new Intent();
                Uri uri = Uri.parse("mqqapi://card/show_pslcard?src_type=internal&version=1&card_type=group&source=qrcode&uin=100000001");
                intent.setAction(Intent.ACTION_VIEW);
                intent.setData(uri);
                startActivity(intent);
                return true;
            case R.id.Exit:
                // Sends the user to the launcher first, then kills the process, so no activity of
                // this app remains on screen.
                Intent i = new Intent(Intent.ACTION_MAIN);
                i.addCategory(Intent.CATEGORY_HOME);
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(i);
                System.exit(0);
                break;
            // Repeats the launch-time update check on demand, refreshing localVersion first.
            case R.id.ver:
                try {
                    localVersion = getVersionName();
                } catch (Exception e) {
                    ;
                }
                CheckVersionTask cv = new CheckVersionTask();
                new Thread(cv).start();
                return true;
            case R.id.share:
                Intent intent2 = new Intent();
                intent2.setAction(Intent.ACTION_SEND);
                intent2.putExtra(Intent.EXTRA_TEXT, "怪物猎人p3必备辅助工具MHP3Tool最新版，下载地址：https://www.coolapk.com/game/com.jaldador.mhp3tool");
                intent2.setType("text/plain");
                startActivity(Intent.createChooser(intent2, "分享到"));
                return true;
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * EasyPermissions calls this method again once every permission with REQUEST_CODE is granted;
     * on that call the check passes and it does nothing.
     */
    @AfterPermissionGranted(REQUEST_CODE)
    private void methodRequiresPermission() {
        if (!EasyPermissions.hasPermissions(this, PERMISSION)) {
            EasyPermissions.requestPermissions(this,"请允许必位置和信息权限以便于用户数据统计，否则部分功能可能无法使用(本软件绿色无公害，请放心允许)",REQUEST_CODE, PERMISSION);
        }
    }

    /**
     * Forwards the system result to EasyPermissions, which then calls onPermissionsGranted or
     * onPermissionsDenied on this activity.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        EasyPermissions.onRequestPermissionsResult(requestCode,permissions, grantResults,this);
    }

    /**
     * Only for permissions denied with "don't ask again" is the user sent to the settings screen,
     * since the system will no longer show its own prompt.
     */
    public void onPermissionsDenied(int requestCode, List<String> perms) {
        if (EasyPermissions.somePermissionPermanentlyDenied(this, perms)) {
            new AppSettingsDialog.Builder(this).setPositiveButton("去设置").setNegativeButton("不管了").setTitle("我需要权限").setRationale("本程序需要一些必要的权限使程序正常运行\n请打开权限管理勾选必要的权限\n本程序绿色无公害，请放心勾选").build().show();
        }
    }

    /**
     * AppSettingsDialog starts the settings screen for a result with its default request code; a
     * toast marks the return.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == AppSettingsDialog.DEFAULT_SETTINGS_REQ_CODE) {
            Toast.makeText(this, "让我们继续", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Throws NameNotFoundException if the package lookup fails; callers swallow it.
     */
    private String getVersionName() throws Exception {
        PackageManager packageManager = getPackageManager();
        PackageInfo packInfo = packageManager.getPackageInfo(getPackageName(),0);
        return packInfo.versionName;
    }

    /**
     * Runs on a worker thread; it writes the shared info field before posting UPDATA_CLIENT, so
     * showUpdataDialog and downLoadApk always see the data they read.
     */
    public class CheckVersionTask implements Runnable {
        InputStream is;

        public void run() {
            try {
                String path = getResources().getString(R.string.url_server);
                URL url = new URL(path);
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // Bounds only the connection phase to 5000 ms; reading the body has no timeout set
                // here.
                conn.setConnectTimeout(5000);
                conn.setRequestMethod("GET");
                int code = conn.getResponseCode();
                if (code == 200) {
                    is = conn.getInputStream();
                }
                // The parser builds the shared UpdataInfo from the response stream; any exception
                // it throws lands in the catch below.
                info = UpdataInfoParser.getUpdataInfo(is);
                conn.disconnect();
                // An exact string match: any difference, newer or older, counts as an update. For
                // example, a server value "2.1" against a local "2.0" shows the dialog, and so
                // does a null localVersion.
                if (info.getVersion().equals(localVersion)) {
                    Log.i(TAG, "版本号相同");
                    Message msg = new Message();
                    msg.what = UPDATA_NONEED;
                    handler.sendMessage(msg);
                } else {
                    Log.i(TAG, "版本号不相同 ");
                    Message msg = new Message();
                    msg.what = UPDATA_CLIENT;
                    handler.sendMessage(msg);
                }
            } catch (Exception e) {
                Message msg = new Message();
                msg.what = GET_UNDATAINFO_ERROR;
                handler.sendMessage(msg);
                e.printStackTrace();
            }
        }
    }

    /**
     * Must run on the main thread after info is set; it is reached only through the UPDATA_CLIENT
     * case of handler.
     */
    protected void showUpdataDialog() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        pDialog.setCancelable(false);
        pDialog.setTitleText("新版本");
        pDialog.setContentText(info.getDescription());
        pDialog.setConfirmText("OK").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                // The dialog is closed before the download starts, so the progress dialog is the
                // only one on screen.
                downLoadApk();
            }
        });
        pDialog.setNeutralText("Cancel").setNeutralClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
            }
        });
        pDialog.setCancelText("Spare").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                // The third button opens the app's store page in a browser as a manual download
                // path.
                Uri uri = Uri.parse("https://www.coolapk.com/game/com.jaldador.mhp3tool");
                Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                startActivity(intent);
            }
        });
        pDialog.show();

    }

    /**
     * Shows a non-cancellable horizontal progress dialog, then downloads and installs on a worker
     * thread; the dialog is handed to DownLoadManager with the URL.
     */
    protected void downLoadApk() {
        final ProgressDialog pd;
        pd = new ProgressDialog(this);
        pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
        pd.setCancelable(false);
        pd.show();
        new Thread() {
            public void run() {
                try {
                    File file = DownLoadManager.getFileFromServer(info.getUrl(), pd);
                    // Waits two seconds after the download before checking the signer.
                    sleep(2000);
                    // Installing is refused unless the package matches this app's name and signing
                    // set; the thrown exception is caught below, so a mismatch ends in the same
                    // download-failed toast.
                    if (!hasSameSigner(file)) {
                        pd.dismiss();
                        throw new SecurityException(file.getName());
                    }
                    installApk(file);
                    pd.dismiss();
                } catch (Exception e) {
                    pd.dismiss();
                    Message msg = new Message();
                    msg.what = DOWN_ERROR;
                    handler.sendMessage(msg);
                    e.printStackTrace();
                }
            }
        }.start();
    }

    /**
     * Lets the user pick one of two payment images; each button opens the Money activity with that
     * image's URL in "money_data".
     */
    private void pay_money() {
        SweetAlertDialog pDialog = new SweetAlertDialog(this, SweetAlertDialog.CUSTOM_IMAGE_TYPE);
        pDialog.setTitleText("少年(女)你使用的是微信还是QQ？");
        pDialog.setConfirmText("微信捐助").setConfirmClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                Intent intent = new Intent(Home.this, Money.class);
                intent.putExtra("money_data", "https://files.example/money/weixin2.png");
                startActivity(intent);
            }
        });
        pDialog.setCancelText("QQ捐助").setCancelClickListener(new SweetAlertDialog.OnSweetClickListener() {
            public void onClick(SweetAlertDialog sDialog) {
                sDialog.cancel();
                Intent intent = new Intent(Home.this, Money.class);
                intent.putExtra("money_data", "https://files.example/money/qq2.png");
                startActivity(intent);
            }
        });
        pDialog.show();
    }

    /**
     * Returns true only when the archive parses, names this package, and carries exactly the same
     * set of signatures as the installed app. Sets ignore order and duplicates: own {A} against
     * archive {A} passes, but archive {A, B} fails.
     */
    private boolean hasSameSigner(File apk) {
        PackageManager pm = getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apk.getPath(), PackageManager.GET_SIGNATURES);
        // A package that cannot be parsed, has no signatures, or is for another package is
        // rejected before any comparison.
        if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
            return false;
        }
        try {
            Signature[] own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES).signatures;
            // An installed app with no signatures is also rejected, so two empty sets never count
            // as a match.
            return own != null && own.length > 0
                    && new HashSet<Signature>(Arrays.asList(own)).equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * Hands the file to the system installer in a new task, since it may be called from a non-UI
     * thread context.
     */
    protected void installApk(File file) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(Home.this, "com.jaldador.mhp3tool.fileprovider", file);
            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            // setFlags replaces the flags set earlier; here it leaves only FLAG_ACTIVITY_NEW_TASK,
            // which matches what was already set.
            intent.setDataAndType(Uri.parse("file://" + file),"application/vnd.android.package-archive");
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        Home.this.startActivity(intent);
    }

    /**
     * Copies a single asset into targetDir, creating the folder first; returns false on any
     * exception, and every caller here ignores the result.
     */
    private Boolean CopyAssetsFile(String fileName, String targetDir) {
        Boolean isCopySuccess = true;
        AssetManager assetManager = Home.this.getAssets();
        File destinationFolder = new File(targetDir);
        if (!destinationFolder.exists()) {
            destinationFolder.mkdirs();
        }
        try {
            InputStream in = assetManager.open(fileName);
            // The destination is targetDir plus "/" plus the asset name, so a targetDir ending in
            // "/" yields a doubled slash, which the file system treats as one separator.
            String destinationFile = targetDir + "/" + fileName;
            OutputStream out = null;
            out = new FileOutputStream(destinationFile);
            byte[] buffer = new byte[1024];
            int read;
            // Copies in 1024-byte chunks until read returns -1 at end of stream; read may return
            // fewer bytes than the buffer holds, so only read bytes are written.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            in.close();
            out.flush();
            out.close();
        } catch (Exception e) {
            isCopySuccess = false;
            e.printStackTrace();
        }
        return isCopySuccess;
    }

    // Shows a random serial; the matching invite code is the salted MD5 of that serial
    public String getStr(int n, final String dest_url) {
        // Builds n random decimal digits as a string, so leading zeros are kept in the displayed
        // serial.
        Random r = new Random();
        String val = "";
        for (int i = 0; i < n; i++) {
            val += String.valueOf(r.nextInt(10));
        }
        // parseInt drops leading zeros, so the hash is taken of the trimmed number. For example,
        // serial "0427" gives 427, and the expected code is derived from "427". With n = 4 the
        // value always fits in an int.
        int inviteCode = Integer.parseInt(val);
        final EditText et = new EditText(this);
        String huma_code = String.valueOf(MD5.encodeForLocal(String.valueOf(inviteCode), KEYKEYKEY));
        final String huma = huma_code;
        new AlertDialog.Builder(this).setTitle("（请输入正确的邀请码！）序列号：" + val).setView(et).setCancelable(false).setPositiveButton("确定", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {
                String input_str = et.getText().toString();
                // An exact, case-sensitive match against the derived code; no trimming is done, so
                // a stray space counts as a wrong code.
                if (!input_str.equals(huma)) {
                    new AlertDialog.Builder(Home.this).setTitle("邀请码输入错误！").setCancelable(false).setNegativeButton("确定", null).show();
                } else {
                    // Writes the VIP marker; the ad object already loaded this session stays,
                    // which is why the toast asks for a restart, while the button and label update
                    // at once.
                    CopyAssetsFile(assetsinpath, dest_url);
                    Toast.makeText(Home.this, "恭喜您成为VIP用户，重启软件生效", Toast.LENGTH_LONG).show();
                    VipBtn.setVisibility(View.INVISIBLE);
                    text667.setText("VIP用户【免广告】");
                }
            }
        }).setNegativeButton("取消", null).show();
        // Returns the serial shown in the dialog; the caller in vip() does not use it.
        return val;
    }

    /**
     * Must be called before any InterstitialAD is created; it turns on SDK logging, disables
     * multi-process support and TextureView, then registers the app and channel IDs.
     */
    private void initSDK() {
        HXADConfig.setLogger(true);
        HXADConfig.supportMultiProcess(false);
        HXADConfig.useTextureView(false);
        HXSdk.initSDK(this, "YOUR_APP_ID", "mhp3tool", "YOUR_CHANNEL_ID");
    }
}
