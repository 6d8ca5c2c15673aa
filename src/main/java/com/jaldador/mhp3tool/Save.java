/*
 * Manages two backup slots for one PSP save folder. Each slot is a zip under the 我的存档 folder plus
 * two app-private text files holding its display name and backup time. Tapping a slot card checks
 * whether that zip exists: if not, save() asks for a name, zips the folder and records the name
 * and time; otherwise a five-item menu updates, restores, renames, shares or deletes that slot.
 * Every change to a name or time file is written first and then read back into the matching
 * TextView, so the labels show what is stored. onCreate fills the four labels from those files
 * each time the screen is created.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.CardView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldador.mhp3tool.tool.FileHeaderUtil;
import com.jaldador.mhp3tool.tool.ZipUtil;
import com.jaldador.mhp3tool.tool.ZipUtil2;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Screen for the two slots. The four TextViews and two cards are found once in onCreate and kept
 * in fields, so the listener classes and save() can update the labels later.
 */
public class Save extends Activity {
    /**
     * Name and time labels for each slot. save1name and save1time pair with save1name.txt and
     * save1time.txt, and the save2 labels pair with the save2 files.
     */
    private TextView save1name,save1time,save2name,save2time;
    /**
     * Tappable slot cards. Each gets its own listener class below, which fixes that slot's zip,
     * text files and labels.
     */
    private CardView save1,save2;
    /**
     * Both slot zips copy the same source folder, ULJM5800Dir. Only the zip name and the name/time
     * files differ between slots.
     */
    final String ULJM5800 = "/sdcard/我的存档/ULJM05800.zip";
    /**
     * Zip for the second slot. Its existence, checked on every tap, decides between the first-save
     * prompt and the management menu.
     */
    final String ULJM5800_2 = "/sdcard/我的存档/ULJM05800_2.zip";
    /**
     * Restore target for both slots, so either slot's zip is unpacked into this same live save
     * folder.
     */
    final String ULJM5800Dir = "/sdcard/PSP/SAVEDATA/ULJM05800/";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before the findViewById calls below, because before
        // setContentView they find no views and return null.
        setContentView(R.layout.save);
        setTitle("存档管理");
        save1= (CardView) findViewById(R.id.save1);
        // A new listener instance per card. Each instance holds no state of its own and works only
        // through the outer Save fields and methods.
        save1.setOnClickListener(new save1());
        save2= (CardView) findViewById(R.id.save2);
        save2.setOnClickListener(new save2());
        save1name=(TextView)findViewById(R.id.save1name);
        save1time=(TextView)findViewById(R.id.save1time);
        save2name=(TextView)findViewById(R.id.save2name);
        save2time=(TextView)findViewById(R.id.save2time);
        // Creates the backup folder if it is missing. mkdir makes only the last level, so it can
        // succeed only when its parent already exists, and its return value is ignored.
        File saveFolder = new File("/sdcard/我的存档");
        if (!saveFolder.exists()) {
            saveFolder.mkdir();
        }
        // The name defaults to an empty label when save1name.txt has never been written:
        // openFileInput then throws FileNotFoundException, which the catch below swallows, and
        // temp1 keeps its empty value.
        String temp1="";
        try
        {
            FileInputStream inStream = this.openFileInput("save1name.txt");
            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
            inStream.read(buffer);   //读取带缓冲区
            // new String uses the platform default charset, which is the same charset getBytes()
            // uses on every write in this class, so names typed in Chinese read back unchanged.
            temp1 = new String(buffer).toString();
            inStream.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        save1name.setText(temp1);
        // The time label falls back to this placeholder only when the file is missing. An existing
        // but empty file, as left by a delete, gives available() of 0, a zero-length buffer and an
        // empty label instead.
        String temp2="存档时间";
        try
        {
            FileInputStream inStream = this.openFileInput("save1time.txt");
            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
            inStream.read(buffer);   //读取带缓冲区
            temp2 = new String(buffer).toString();
            inStream.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        save1time.setText(temp2);

        // The second slot's name and time are loaded the same way from its own two files, with the
        // same empty and placeholder defaults.
        String temp3="";
        try
        {
            FileInputStream inStream = this.openFileInput("save2name.txt");
            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
            inStream.read(buffer);   //读取带缓冲区
            temp3 = new String(buffer).toString();
            inStream.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        save2name.setText(temp3);
        String temp4="存档时间";
        try
        {
            FileInputStream inStream = this.openFileInput("save2time.txt");
            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
            inStream.read(buffer);   //读取带缓冲区
            temp4 = new String(buffer).toString();
            inStream.close();
        }catch(Exception e)
        {
            e.printStackTrace();
        }
        save2time.setText(temp4);


    }


    /**
     * Listener for the first card. Every path it takes uses ULJM5800, the save1 text files and the
     * save1 labels.
     */
    class save1 implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // The zip's existence is the only sign that slot 1 holds a backup. The name and time
            // files are not consulted here, so a slot with a zip but an empty name still opens the
            // menu.
            if (new File(ULJM5800).exists()) {
                AlertDialog.Builder aldb = new AlertDialog.Builder(Save.this);
                aldb.setIcon(R.drawable.save);
                final String[] items={"更新这个存档备份","恢复这个存档备份","重命名这个备份","上传这个存档备份","删除这个存档备份"};
                AlertDialog.Builder da = new AlertDialog.Builder(Save.this);
                aldb.setTitle("管理这个存档");
                aldb.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Shared by case 0 and case 4 to hold the time text read back from
                        // save1time.txt before it is put on the label.
                        String temp1="";
                        // which is the tapped index in items: 0 update, 1 restore, 2 rename, 3
                        // share, 4 delete, following the order of the array above.
                        switch (which) {
                            case 0:
                                final ProgressDialog progressDialog1 = new ProgressDialog(Save.this);
                                // Non-cancelable, so the back key cannot close the dialog while
                                // the zip thread runs. The thread closes it itself through
                                // runOnUiThread once zipping ends.
                                progressDialog1.setCancelable(false);
                                progressDialog1.setTitle("提示");
                                progressDialog1.setMessage("正在备份存档，请稍后……");
                                progressDialog1.show();
                                new Thread() {
                                    public void run() {
                                        // Starts as the success text and is replaced only in the
                                        // catch. This way one of the two messages always reaches
                                        // the Toast.
                                        String result = "存档更新完毕";
                                        try {
                                            // An IOException is told as a failed update once the
                                            // dialog closes.
                                            ZipUtil2.zip(Environment.getExternalStorageDirectory().getPath()+"/PSP/SAVEDATA/ULJM05800/", Environment.getExternalStorageDirectory().getPath()+"/我的存档/ULJM05800.zip");
                                        } catch (IOException e) {
                                            result = "存档更新失败";
                                        }
                                        // Copied into a final local because the anonymous Runnable
                                        // can capture only final or effectively final variables,
                                        // and result is reassigned above.
                                        final String message = result;
                                        // The dialog and the Toast must be touched on the UI
                                        // thread, so the worker thread posts its ending back
                                        // through runOnUiThread.
                                        runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                // cancel() also dismisses the progress dialog, which
                                                // unblocks the screen.
                                                progressDialog1.cancel();
                                                Toast.makeText(Save.this,message,Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }.start();
                                // These steps run on the UI thread right after start() and do not
                                // wait for the zip's result, so the stored time is the moment the
                                // update began. HH is the 24-hour clock, so 3 pm is stored as 15.
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                                String time1 = formatter1.format(new Date(System.currentTimeMillis()));
                                try
                                {
                                    // Mode 0 is Context.MODE_PRIVATE, so the previous time is
                                    // overwritten rather than appended to.
                                    FileOutputStream output = Save.this.openFileOutput("save1time.txt", 0);
                                    output.write(time1.getBytes());
                                    output.close();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                try
                                {
                                    // The label is filled from the file rather than from time1, so
                                    // it always matches what is stored. If the write above failed,
                                    // this read returns whatever the file held before.
                                    FileInputStream inStream = Save.this.openFileInput("save1time.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp1 = new String(buffer).toString();
                                    inStream.close();
                                }catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                                save1time.setText(temp1);
                                break;
                            case 1:
                                // Restore also runs off the UI thread behind a non-cancelable
                                // dialog, and unpacks this slot's zip into ULJM5800Dir.
                                final ProgressDialog progressDialog2 = new ProgressDialog(Save.this);
                                progressDialog2.setCancelable(false);
                                progressDialog2.setTitle("提示");
                                progressDialog2.setMessage("正在恢复存档，请稍后……");
                                progressDialog2.show();
                                new Thread() {
                                    public void run() {
                                        // unZiFiles declares no checked exception, since nothing
                                        // here catches one. The completion Toast is therefore
                                        // shown whenever the call returns.
                                        ZipUtil.unZiFiles(ULJM5800, ULJM5800Dir);
                                        runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                progressDialog2.cancel();
                                                Toast.makeText(Save.this,"存档恢复完毕…",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }.start();
                                break;
                            case 2:
                                // Rename changes only the stored display name. The zip keeps its
                                // fixed file name, so the slot's existence check is unaffected.
                                final EditText editText2= new EditText(Save.this);
                                AlertDialog.Builder inputDialog2 =
                                        new AlertDialog.Builder(Save.this);
                                // Because setCancelable(false) is set, only the two buttons close
                                // this dialog. The negative button has a null listener, so it just
                                // dismisses without touching any file.
                                inputDialog2.setTitle("请输入这个备份的新名称").setIcon(R.drawable.logo).setView(editText2).setCancelable(false)
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Toast.makeText(Save.this,"备份重命名成功！",Toast.LENGTH_SHORT).show();
                                                        // The input is trimmed, so an entry of only spaces
                                                        // stores an empty name and leaves the label blank.
                                                        String temp2=editText2.getText().toString().trim();
                                                        try
                                                        {// context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
                                                            FileOutputStream output = Save.this.openFileOutput("save1name.txt", Context.MODE_PRIVATE);
                                                            output.write(temp2.getBytes());
                                                            output.close();
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        String temp3="";
                                                        try
                                                        {
                                                            FileInputStream inStream = Save.this.openFileInput("save1name.txt");
                                                            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                                            inStream.read(buffer);   //读取带缓冲区
                                                            temp3 = new String(buffer).toString();
                                                            inStream.close();
                                                        }catch(Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        // The label shows the read-back value. If the read
                                                        // failed it shows the empty default rather than the
                                                        // typed text.
                                                        save1name.setText(temp3);
                                                    }
                                                }).setNegativeButton("取消", null).show();
                                break;
                            case 3:
                                // The path is relative to the external storage root, and
                                // shareApkPngFile prepends that root.
                                shareApkPngFile("/我的存档/ULJM05800.zip");
                                break;
                            case 4:
                                // Delete removes only the zip. It then blanks both text files
                                // instead of deleting them, so the files stay, and onCreate later
                                // shows empty name and time labels for this slot.
                                File f6 = new File(ULJM5800);
                                if (f6.exists()) {
                                    f6.delete();
                                }
                                Toast.makeText(Save.this, "备份删除成功！", Toast.LENGTH_SHORT).show();
                                try {
                                    // Writing zero bytes in private mode truncates the file.
                                    // Reading it back gives an empty string, which clears the
                                    // label below.
                                    FileOutputStream output = Save.this.openFileOutput("save1name.txt", Context.MODE_PRIVATE);
                                    output.write("".getBytes());
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String temp6 = "";
                                try {
                                    FileInputStream inStream = Save.this.openFileInput("save1name.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp6 = new String(buffer).toString();
                                    inStream.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                save1name.setText(temp6);
                                try {
                                    FileOutputStream output = Save.this.openFileOutput("save1time.txt", Context.MODE_PRIVATE);
                                    output.write("".getBytes());
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    FileInputStream inStream = Save.this.openFileInput("save1time.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp1 = new String(buffer).toString();
                                    inStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // After this the slot has no zip, so the next tap on this card
                                // goes to save() and the first-backup prompt.
                                save1time.setText(temp1);
                                break;
                        }
                    }
                });
                aldb.show();
            }else{
                // There is no zip yet, so the tap starts this slot's first backup through save().
                // The paths are passed relative to the external storage root, together with this
                // slot's files and labels.
                save("/PSP/SAVEDATA/ULJM05800/","/我的存档/ULJM05800.zip","save1name.txt","save1time.txt",save1name,save1time);
            }
        }
    }
    /**
     * Listener for the second card. It follows the same flow as save1, but uses ULJM5800_2, the
     * save2 text files and the save2 labels.
     */
    class save2 implements View.OnClickListener{
        @Override
        public void onClick(View view) {
            // Only the second slot's zip decides which branch runs, independent of slot 1's state.
            if (new File(ULJM5800_2).exists()) {
                AlertDialog.Builder aldb = new AlertDialog.Builder(Save.this);
                aldb.setIcon(R.drawable.save);
                final String[] items={"更新这个存档备份","恢复这个存档备份","重命名这个备份","上传这个存档备份","删除这个存档备份"};
                AlertDialog.Builder da = new AlertDialog.Builder(Save.this);
                aldb.setTitle("管理这个存档");
                aldb.setItems(items, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Holds the time text read back from save2time.txt in the update and
                        // delete cases.
                        String temp1="";
                        switch (which) {
                            case 0:
                                final ProgressDialog progressDialog1 = new ProgressDialog(Save.this);
                                progressDialog1.setCancelable(false);
                                progressDialog1.setTitle("提示");
                                progressDialog1.setMessage("正在备份存档，请稍后……");
                                progressDialog1.show();
                                new Thread() {
                                    public void run() {
                                        String result = "存档更新完毕";
                                        try {
                                            // The source folder is the same one slot 1 zips; only
                                            // the target zip name differs.
                                            ZipUtil2.zip(Environment.getExternalStorageDirectory().getPath()+"/PSP/SAVEDATA/ULJM05800/", Environment.getExternalStorageDirectory().getPath()+"/我的存档/ULJM05800_2.zip");
                                        } catch (IOException e) {
                                            result = "存档更新失败";
                                        }
                                        final String message = result;
                                        runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                progressDialog1.cancel();
                                                Toast.makeText(Save.this,message,Toast.LENGTH_LONG).show();
                                            }
                                        });
                                    }
                                }.start();
                                // As in slot 1, the time is stored as soon as the thread starts,
                                // without waiting for the zip result.
                                SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                                String time1 = formatter1.format(new Date(System.currentTimeMillis()));
                                try
                                {
                                    // Mode 0 equals MODE_PRIVATE, so this replaces the previous
                                    // time for slot 2.
                                    FileOutputStream output = Save.this.openFileOutput("save2time.txt", 0);
                                    output.write(time1.getBytes());
                                    output.close();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                try
                                {
                                    FileInputStream inStream = Save.this.openFileInput("save2time.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp1 = new String(buffer).toString();
                                    inStream.close();
                                }catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                                save2time.setText(temp1);
                                break;
                            case 1:
                                final ProgressDialog progressDialog2 = new ProgressDialog(Save.this);
                                progressDialog2.setCancelable(false);
                                progressDialog2.setTitle("提示");
                                progressDialog2.setMessage("正在恢复存档，请稍后……");
                                progressDialog2.show();
                                new Thread() {
                                    public void run() {
                                        // Unpacks the second slot's zip into the same live folder
                                        // that a slot 1 restore uses.
                                        ZipUtil.unZiFiles(ULJM5800_2, ULJM5800Dir);
                                        runOnUiThread(new Runnable(){
                                            @Override
                                            public void run() {
                                                progressDialog2.cancel();
                                                Toast.makeText(Save.this,"存档恢复完毕…",Toast.LENGTH_SHORT).show();
                                            }
                                        });
                                    }
                                }.start();
                                break;
                            case 2:
                                // This is a separate EditText for slot 2's rename dialog; its
                                // trimmed text becomes the new stored name.
                                final EditText editText3= new EditText(Save.this);
                                AlertDialog.Builder inputDialog3 =
                                        new AlertDialog.Builder(Save.this);
                                inputDialog3.setTitle("请输入这个备份的新名称").setIcon(R.drawable.logo).setView(editText3).setCancelable(false)
                                        .setPositiveButton("确定",
                                                new DialogInterface.OnClickListener() {
                                                    @Override
                                                    public void onClick(DialogInterface dialog, int which) {
                                                        Toast.makeText(Save.this,"备份重命名成功！",Toast.LENGTH_SHORT).show();
                                                        // Trimmed, so leading and trailing spaces are never
                                                        // stored in save2name.txt.
                                                        String temp3=editText3.getText().toString().trim();
                                                        try
                                                        {// context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
                                                            FileOutputStream output = Save.this.openFileOutput("save2name.txt", Context.MODE_PRIVATE);
                                                            output.write(temp3.getBytes());
                                                            output.close();
                                                        }
                                                        catch (Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        String temp4="";
                                                        try
                                                        {
                                                            FileInputStream inStream = Save.this.openFileInput("save2name.txt");
                                                            byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                                            inStream.read(buffer);   //读取带缓冲区
                                                            temp4 = new String(buffer).toString();
                                                            inStream.close();
                                                        }catch(Exception e)
                                                        {
                                                            e.printStackTrace();
                                                        }
                                                        save2name.setText(temp4);
                                                    }
                                                }).setNegativeButton("取消", null).show();
                                break;
                            case 3:
                                // Shares slot 2's zip, given as a path relative to external
                                // storage.
                                shareApkPngFile("/我的存档/ULJM05800_2.zip");
                                break;
                            case 4:
                                // Only slot 2's zip is removed; slot 1's zip and files are left
                                // untouched.
                                File f9 = new File(ULJM5800_2);
                                if (f9.exists()) {
                                    f9.delete();
                                }
                                Toast.makeText(Save.this, "备份删除成功！", Toast.LENGTH_SHORT).show();
                                // Blanking rather than deleting keeps the file, so onCreate reads
                                // an empty name instead of falling back to a default.
                                try {
                                    FileOutputStream output = Save.this.openFileOutput("save2name.txt", Context.MODE_PRIVATE);
                                    output.write("".getBytes());
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                String temp9 = "";
                                try {
                                    FileInputStream inStream = Save.this.openFileInput("save2name.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp9 = new String(buffer).toString();
                                    inStream.close();

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                save2name.setText(temp9);
                                try {
                                    // Emptying the time file makes onCreate show an empty time
                                    // label, not the placeholder, on the next start.
                                    FileOutputStream output = Save.this.openFileOutput("save2time.txt", Context.MODE_PRIVATE);
                                    output.write("".getBytes());
                                    output.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                try {
                                    FileInputStream inStream = Save.this.openFileInput("save2time.txt");
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp1 = new String(buffer).toString();
                                    inStream.close();
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                save2time.setText(temp1);
                                break;
                        }
                    }
                });
                aldb.show();
            }else{
                // Starts slot 2's first backup. The folder and the save2 files and labels go in;
                // the zip is named ULJM05800_2.zip.
                save("/PSP/SAVEDATA/ULJM05800/","/我的存档/ULJM05800_2.zip","save2name.txt","save2time.txt",save2name,save2time);
            }
        }
    }

    /**
     * Shares a file through a system chooser, given its path relative to the external storage
     * root. If the file does not exist it returns without any message. FileProvider.getUriForFile
     * throws IllegalArgumentException when the file lies outside the paths configured for that
     * authority.
     */
    private void shareApkPngFile(String path) {//分享文件
        // The caller's path must start with a slash, because it is joined directly onto the
        // storage root.
        path= Environment.getExternalStorageDirectory().getPath()+path;
        final File file = new File(path);
        if (file.exists()) {
            //获取FileProvider：authority属性和AndroidManifest中注册的authorities一致
            Uri fileUrl = FileProvider.getUriForFile(this, "com.jaldador.mhp3tool.fileprovider", file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            // 获取文件file的MIME类型
            String type = FileHeaderUtil.getMIMEType(fileUrl.getPath());
            shareIntent.putExtra(Intent.EXTRA_STREAM, fileUrl);
            shareIntent.setType(type);
            // createChooser shows the app picker every time instead of reusing a remembered
            // default target.
            startActivity(Intent.createChooser(shareIntent, "分享至："));
            Toast.makeText(Save.this,"请选择上传的目标",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Makes a slot's first backup. It asks for a name, zips the folder, and only if zipping
     * succeeds stores the name and the current time and shows them. Savepath and Savedir are
     * relative to external storage; savename and savetime are private file names; textview and
     * textview2 receive the name and the time.
     */
    public void save(final String Savepath, final String Savedir, final String savename, final String savetime, final TextView textview, final TextView textview2) {
        // A fresh EditText is made on each call, because a view can have only one parent and the
        // previous dialog may still hold its own.
        final EditText editText= new EditText(Save.this);
        AlertDialog.Builder inputDialog =
                new AlertDialog.Builder(Save.this);
        // The dialog is non-cancelable, so it closes only through its buttons. The negative button
        // does nothing but dismiss it.
        inputDialog.setTitle("请输入备份存档名称").setIcon(R.drawable.logo).setView(editText).setCancelable(false)
                .setPositiveButton("确定",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                try {
                                    // This runs on the UI thread inside the dialog callback, so
                                    // the screen waits until the whole folder is zipped. On an
                                    // IOException no name or time is recorded.
                                    ZipUtil2.zip(Environment.getExternalStorageDirectory().getPath()+Savepath, Environment.getExternalStorageDirectory().getPath()+Savedir);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Toast.makeText(Save.this,"存档保存失败！",Toast.LENGTH_SHORT).show();
                                    // Returning here leaves the name and time files untouched, so
                                    // the labels keep their earlier text and the slot still has no
                                    // recorded name.
                                    return;
                                }
                                Toast.makeText(Save.this,"存档保存成功！",Toast.LENGTH_SHORT).show();
                                // The name is read after zipping succeeds and is trimmed, so an
                                // empty or all-space entry stores an empty name.
                                String temp1=editText.getText().toString().trim();
                                try
                                {// context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
                                    // Private mode overwrites any name left from an earlier backup
                                    // of this slot.
                                    FileOutputStream output = Save.this.openFileOutput(savename, Context.MODE_PRIVATE);
                                    output.write(temp1.getBytes());
                                    output.close();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                String temp2="";
                                try
                                {
                                    FileInputStream inStream = Save.this.openFileInput(savename);
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp2 = new String(buffer).toString();
                                    inStream.close();
                                }catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // The label takes the value read back from the file, falling back
                                // to the empty default if the read fails.
                                textview.setText(temp2);
                                SimpleDateFormat formatter = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss");
                                // The time is taken after zipping finishes, so here it marks when
                                // the backup completed. HH is the 24-hour clock.
                                String time = formatter.format(new Date(System.currentTimeMillis()));
                                try
                                {// context.MODE_PRIVATE：为默认操作模式，代表该文件是私有数据，只能被应用本身访问，在该模式下，写入的内容会覆盖原文件的内容
                                    FileOutputStream output = Save.this.openFileOutput(savetime, Context.MODE_PRIVATE);
                                    output.write(time.getBytes());
                                    output.close();
                                }
                                catch (Exception e)
                                {
                                    e.printStackTrace();
                                }
                                String temp3="";
                                try
                                {
                                    // The stored time is read back the same way as the name, so
                                    // the label matches the file.
                                    FileInputStream inStream = Save.this.openFileInput(savetime);
                                    byte[] buffer = new byte[inStream.available()]; //获取文件数据长度
                                    inStream.read(buffer);   //读取带缓冲区
                                    temp3 = new String(buffer).toString();
                                    inStream.close();
                                }catch(Exception e)
                                {
                                    e.printStackTrace();
                                }
                                // Both labels are now set from storage, and the slot's zip exists,
                                // so the next tap on this card opens the management menu.
                                textview2.setText(temp3);
                            }
                        }).setNegativeButton("取消", null).show();
    }
}
