/*
 * Lets the user filter amulet ("stone") records in a local SQLite database and lists the matches
 * in a table. Spinners pick up to two skills with levels, a slot and a map. The query button
 * builds a WHERE clause over all_stone, and the best-stone button queries best_stone by skill
 * only. initTable walks the resulting cursor on a worker thread, turns each row into a StoneBean
 * and posts it to the Handler. The Handler adds the table rows and drives the progress dialog on
 * the UI thread. The cursor must already be on its first row when it is handed over, and the
 * Handler closes it when the last message arrives.
 */
package com.jaldador.mhp3tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.jaldador.mhp3tool.tool.Dbhelper;
import com.jaldador.mhp3tool.tool.StoneBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Screen for amulet lookup; the Handler, progress dialog, result table and database are shared by
 * the click listeners, the worker thread and the Handler.
 */
public class StoneActivity extends Activity {

    private Dbhelper dbhelper;
    /**
     * Handle taken from the Dbhelper after openDatabase; every query in the click listeners goes
     * through it.
     */
    private SQLiteDatabase database;

    private Spinner spSkill1;
    private Spinner spSkill2;
    private Spinner spSkill1Level;
    private Spinner spSkill2Level;
    private Spinner spSlot;
    private Spinner spMap;
    private TableLayout tabInfo;
    private ImageView imageTitle;
    private ArrayList<String> tabCol = new ArrayList<String>();
    private ArrayList<String> tabH = new ArrayList<String>();
    private ProgressDialog pDialog;
    private Handler handler;
    private Thread threadQuery;
    private ProgressBar progressBar;
    /**
     * Message codes sent from initTable's worker thread. START opens the dialog, QUERING carries
     * one row's StoneBean, and END carries the cursor to close.
     */
    private final int MSG_START = 0;
    private final int MSG_QUERING = 1;
    private final int MSG_END = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stone);
        dbhelper = new Dbhelper(this);
        dbhelper.openDatabase();
        database=dbhelper.getDataBase();
        // On a failed open the method returns before the Handler and spinners are set up, so no
        // query listeners get attached.
        if (database==null){
            Toast.makeText(this, "打开数据库失败", Toast.LENGTH_SHORT).show();
            return;
        }
        pDialog=new ProgressDialog(this);
        pDialog.setProgressStyle(R.style.loading_dialog);
        pDialog.setCancelable(false);
        // Every UI change for a query happens here on the main thread, because the worker thread
        // in initTable only sends messages.
        handler = new Handler() {
            // Set on MSG_START and read on MSG_END to log how long filling the table took.
            private long startTime;

            public void handleMessage(Message msg) {
                switch (msg.what){
                    case MSG_START:
                        pDialog.setTitle("正在导入数据");
                        pDialog.show();
                        startTime = System.currentTimeMillis();
                        break;
                    // Arrives after all row messages, because the worker sends them in order to
                    // the same Handler.
                    case MSG_END:

                        pDialog.setMessage("数据导入完毕");
                        try {
                            // Pauses one second with the final message set before dismissing the
                            // dialog.
                            Thread.sleep(1000);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        pDialog.dismiss();
                        long estimatedTime=System.currentTimeMillis()-startTime;
                        Log.e("fjx initTable耗时",estimatedTime+"ms");
                        ((Cursor)msg.obj).close();
                        break;
                    // arg1 is the total row count and arg2 the 1-based index of this row, for the
                    // progress text.
                    case MSG_QUERING:
                        TableRow tr1=new TableRow(StoneActivity.this);
                        TextView tvRow=null;
                        StoneBean bean=new StoneBean();
                        // Column weights for type, skill1, skill2, slot and map. With a width of 0
                        // each cell's share is its weight over the total 13.9, so the type column
                        // gets about 17%.
                        float floatRate[] = { 2.4f, 4f, 4f, 1.5f, 2f };
                        int colNum=5;
                        pDialog.setMessage("已为您找到"+msg.arg1+"条匹配数据\r\n正在导入第"+msg.arg2+"/"+msg.arg1+"条\r\n请耐心等候...");
                        bean=(StoneBean)msg.obj;
                        for(int i=0;i<colNum;i++){
                            tvRow=new TextView(StoneActivity.this);
                            tvRow.setTextColor(Color.BLACK);
                            switch(i){
                                case 0:
                                    tvRow.setText(bean.getType());
                                    break;
                                case 1:
                                    tvRow.setText(bean.getSkill1());
                                    break;
                                case 2:
                                    tvRow.setText(bean.getSkill2());
                                    break;
                                case 3:
                                    tvRow.setText(bean.getSlot());
                                    break;
                                case 4:
                                    tvRow.setText(bean.getMap());
                                    break;
                            }
                            tvRow.setGravity(Gravity.CENTER);
                            // Width 0 plus a weight makes TableRow split the width by floatRate
                            // instead of by content.
                            TableRow.LayoutParams lv=new TableRow.LayoutParams(0,ViewGroup.LayoutParams.WRAP_CONTENT,floatRate[i]);
                            tvRow.setLayoutParams(lv);
                            tvRow.setBackgroundResource(R.drawable.bg_stone_info);
                            tvRow.setTextAppearance(R.style.style_stone_info);
                            tr1.addView(tvRow);
                        }
                        tabInfo.addView(tr1);

                        break;
                }
            }
        };


        initSpiner();
    }

    /**
     * Turns a database skill id into its display name. Each entry of R.array.skill starts with a
     * two-character code followed by the name. A one-digit id is zero-padded, so "5" becomes "05",
     * and the first entry starting with "05" yields its text after the code. A null id or an id
     * with no match gives "".
     */
    private String getSkillName(String skId){
        String skillArr[]=getApplicationContext().getResources().getStringArray(R.array.skill);
        if (skId==null){
            return "";
        }else{
            if (skId.length()==1){
                skId="0"+skId;
            }
        }
        for(int i=0;i<skillArr.length;i++){
            if (skillArr[i].startsWith(skId)){
                return skillArr[i].substring(2);
            }
        }
        return "";
    }

    /**
     * Reverse of getSkillName: it finds the entry whose name equals the spinner text and returns
     * its code with a leading zero dropped. So "05…" gives "5" and "12…" gives "12", and an
     * unknown name gives "". The code "0" is treated by the query builders as "no skill chosen".
     */
    private String getDatabaseSkill(String skill){
        String skillArr[]=getApplicationContext().getResources().getStringArray(R.array.skill);
        for(int i=0;i<skillArr.length;i++){
            if (skillArr[i].substring(2).equals(skill)){
                if (skillArr[i].startsWith("0")){
                    return skillArr[i].substring(1,2);
                }else{
                    return skillArr[i].substring(0,2);
                }
            }
        }
        return "";
    }
    /**
     * Maps a numeric type column value to an amulet type label. For example "3" picks index 3,
     * index 0 is an empty label, and values above 7 give null.
     */
    private String getTypeName(String type){
        String skillArr[]={"","龙之护石","国王护石","女王护石","城塞护石","骑士护石","斗士护石","士兵护石"};
        if (Integer.valueOf(type)<=7){
            return skillArr[Integer.valueOf(type)];
        }else
            return null;
    }

    /**
     * Turns a level spinner label into its stored form by dropping the first character unless it
     * is "-". For example "+4" becomes "4", while "-2" and "----" are returned unchanged. Expects
     * a non-empty string.
     */
    private String getDatabaseLevel(String lv){
        if (!"-".equals(lv.substring(0,1)) && !"----".equals(lv)){
            return lv.substring(1);
        }else{
            return lv;
        }
    }

    @SuppressWarnings("deprecation")
    private void initSpiner() {
        spSkill1 = (Spinner)findViewById(R.id.sp_skill1);
        spSkill2 = (Spinner)findViewById(R.id.sp_skill2);

        // Strips the two-character code so the skill spinners show names only. getDatabaseSkill
        // maps the chosen name back to its code.
        String skillArr[]=getResources().getStringArray(R.array.skill);
        for(int i=0;i<skillArr.length;i++){
            skillArr[i]=skillArr[i].substring(2);
        }
        // One adapter backs both skill spinners, so they offer the same list in the same order.
        ArrayAdapter<String> koumingAdapter = new ArrayAdapter<String>(this,
                                                                android.R.layout.simple_spinner_item,
                                                                skillArr);
        spSkill1.setAdapter(koumingAdapter);
        spSkill2.setAdapter(koumingAdapter);

        spSkill1Level = (Spinner)findViewById(R.id.sp_skill1_level);
        // Level spinners stay disabled until a skill is chosen. The query ignores a disabled level
        // spinner, so a stale level is not applied to "no skill".
        spSkill1Level.setEnabled(false);

        spSkill2Level = (Spinner)findViewById(R.id.sp_skill2_level);
        spSkill2Level.setEnabled(false);

        spSkill1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Position 0 is taken as "no skill".
                if(position>0){
                    spSkill1Level.setEnabled(true);
                }else{
                    spSkill1Level.setEnabled(false);
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });



        spSkill2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if(position>0){
                    spSkill2Level.setEnabled(true);
                }else{
                    spSkill2Level.setEnabled(false);
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        spMap = (Spinner)findViewById(R.id.sp_map);

        spSlot = (Spinner)findViewById(R.id.sp_slot);

        // Theme is passed as null to the two-argument getDrawable, so the drawable is loaded
        // without theme attributes.
        spSkill1.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));
        spSkill1Level.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));
        spSkill2.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));
        spSkill2Level.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));
        spMap.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));
        spSlot.setPopupBackgroundDrawable(this.getResources().getDrawable(R.drawable.bg_textbox, null));

        // Starts every spinner on its first entry, which is also the state the title-image click
        // restores.
        spSkill1.setSelection(0);
        spSkill2.setSelection(0);
        spSkill1Level.setSelection(0);
        spSkill2Level.setSelection(0);
        spMap.setSelection(0);
        spSlot.setSelection(0);

        tabInfo = (TableLayout)findViewById(R.id.tb_stone_info);

        imageTitle = (ImageView)findViewById(R.id.pic_title);

        // Each call attaches the listener chosen by the view's id, so the views must already be
        // inflated by setContentView.
        initClickEvent(findViewById(R.id.lv_stone_query));
        initClickEvent(findViewById(R.id.lv_best_stone));
        initClickEvent(findViewById(R.id.pic_title));

    }

    /**
     * Expects a cursor already moved to its first row, because the do-while reads the current row
     * before calling moveToNext. The cursor is then owned by this method and closed by the Handler
     * on MSG_END. The START message is posted before the thread starts, so the dialog is queued
     * ahead of any row message.
     */
    private void initTable(Cursor cursor) {
        Message msg=new Message();

        msg.what=MSG_START;
        handler.sendMessage(msg);
        threadQuery=new Thread(){
            public void run() {
                // Indexes into this array are fixed below. 1 and 3 are levels, 5 is type, 6 is map
                // and 4 is slot.
                String[] colArr={"skill1","skill1_level","skill2","skill2_level","slot","type","map"};
                int totalLine=cursor.getCount();
                int curLine=0;
                Log.e("fjx total",Integer.toString(totalLine));
                do {
                    Map<String,String> kv=new HashMap<String,String>();
                    StoneBean bean=new StoneBean();
                    for(int i=0;i<colArr.length;i++){
                        int index=cursor.getColumnIndex(colArr[i]);
                        String colInfo=cursor.getString(index);
                        // Levels are shown with a sign, so a stored "3" becomes "+3" while "-2"
                        // and null are left as they are.
                        if (i==1||i==3){
                            if (colInfo !=null && !colInfo.startsWith("-")){
                                colInfo="+"+colInfo;
                            }
                        }
                        Log.e("fjx info",Integer.toString(i)+":"+colInfo);
                        kv.put(colArr[i],colInfo);
                    }
                    bean.setType(getTypeName(kv.get(colArr[5])));
                    bean.setSkill1(getSkillName(kv.get(colArr[0]))+kv.get(colArr[1]));
                    // A second skill whose name resolves to "----" with level "0" (now "+0") is
                    // shown as "--".
                    if ("----+0".equals(getSkillName(kv.get(colArr[2]))+kv.get(colArr[3]))){
                        bean.setSkill2("--");
                    }else{
                        bean.setSkill2(getSkillName(kv.get(colArr[2]))+kv.get(colArr[3]));
                    }
                    bean.setMap(kv.get(colArr[6]));
                    bean.setSlot(kv.get(colArr[4]));

                    try {
                        Thread.sleep(1);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // Counts rows from 1 so the dialog shows "row n of total".
                    curLine++;
                    Message msg=new Message();
                    msg.what=MSG_QUERING;
                    msg.arg1=totalLine;
                    msg.arg2=curLine;
                    msg.obj=bean;
                    // A new Message is made per row because a Message cannot be reused once it is
                    // sent.
                    handler.sendMessage(msg);

                } while (cursor.moveToNext());
                Message msg=new Message();
                msg.what=MSG_END;
                // Handing the cursor to the Handler lets it close the cursor after the last row
                // message has been processed.
                msg.obj=cursor;
                handler.sendMessage(msg);
            }

        };
        threadQuery.start();
    }

    /**
     * Attaches a click listener chosen by the view's id. Ids other than the three handled cases
     * get no listener.
     */
    private void initClickEvent(View view){
        switch(view.getId()){
            case R.id.lv_stone_query:
                LinearLayout btnQuery = (LinearLayout) view;
                btnQuery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Cursor cursor;
                        // one digit each for skill1, skill1 level, skill2, skill2 level: '1' when set
                        byte condition[]={48,48,48,48};
                        // Seven slots. At most six conditions (skill, level, skill, level, slot,
                        // map) can be filled, packed from index 0 upward.
                        String strWhere[] ={"","","","","","",""};
                        int whereLength = 0;
                        StringBuilder sbSql = new StringBuilder();
                        // Clears the previous results before the new query, including when it
                        // finds nothing.
                        tabInfo.removeAllViews();

                        // Each condition piece ends with a space, so pieces join as "a and b".
                        sbSql.append("select *from all_stone where ");

                        String skill1 = getDatabaseSkill(spSkill1.getSelectedItem().toString());
                        String skill2 = getDatabaseSkill(spSkill2.getSelectedItem().toString());
                        String skill1Level = getDatabaseLevel(spSkill1Level.getSelectedItem().toString());
                        String skill2Level = getDatabaseLevel(spSkill2Level.getSelectedItem().toString());
                        String slot = spSlot.getSelectedItem().toString();
                        String map = spMap.getSelectedItem().toString();
                        if(skill1 != null && !"0".equals(skill1)){
                            strWhere[whereLength]="skill1="+"'"+skill1+"' ";
                            whereLength++;
                            condition[0]=49;
                        }

                        // A level counts only while its spinner is enabled (a skill is chosen) and
                        // is not the "----" placeholder.
                        if (spSkill1Level.isEnabled() && !"----".equals(skill1Level)){
                            strWhere[whereLength]="skill1_level="+"'"+skill1Level+"' ";
                            whereLength++;
                            condition[1]=49;
                        }

                        if (skill2 != null && !"0".equals(skill2)){
                            strWhere[whereLength]="skill2="+"'"+skill2+"' ";
                            whereLength++;
                            condition[2]=49;
                        }

                        if (spSkill2Level.isEnabled() && !"----".equals(skill2Level)){
                            strWhere[whereLength]="skill2_level="+"'"+skill2Level+"' ";
                            whereLength++;
                            condition[3]=49;
                        }

                        if (!"----".equals(slot)){
                            strWhere[whereLength]="slot="+"'"+slot+"' ";
                            whereLength++;
                        }
                        if (!"----".equals(map)){
                            // Map labels starting with this prefix are rewritten to the "SP"
                            // prefix before comparing them with the map column.
                            if (map.startsWith("特殊")){
                                map = map.replace("特殊","SP");
                            }
                            strWhere[whereLength]="map="+"'"+map+"' ";
                            whereLength++;
                        }
                        // With no condition the statement would end in "where ", so the user is
                        // asked to choose something instead.
                        if (whereLength == 0){
                            Toast.makeText(StoneActivity.this, "请选择查询条件", Toast.LENGTH_SHORT).show();
                            return;
                        }

                        for (int i=0;i<whereLength;i++){
                            if (i==0)
                                sbSql.append(strWhere[i]);
                            else
                                sbSql.append("and "+strWhere[i]);
                        }
                        Log.e("SQL switch",new String(condition));

                        // Picks a sort from the condition key. For example, only skill1 set gives
                        // "1000", which sorts by skill1_level descending. Only skill2 set gives
                        // "0010", which sorts by skill2_level. Other combinations add no ORDER BY.
                        switch (new String(condition)){
                            case "1000":
                            case "1011":
                            case "1111":
                                sbSql.append("order by cast(skill1_level as int) desc");
                                break;
                            case "0010":
                            case "1110":
                                sbSql.append("order by cast(skill2_level as int) desc");
                            default:
                                break;
                        }
                        Log.e("SQL:",sbSql.toString());

                        cursor = database.rawQuery(sbSql.toString(),null);
                        // moveToFirst both detects an empty result and puts the cursor on the
                        // first row, as initTable requires.
                        if (!cursor.moveToFirst()){
                            Toast.makeText(StoneActivity.this, "未找到对应护石", Toast.LENGTH_SHORT).show();
                            cursor.close();
                            return;
                        }else{
                            initTable(cursor);
                        }

                    }
                });
                break;

            case R.id.lv_best_stone:
                LinearLayout btnBest = (LinearLayout) view;
                btnBest.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tabInfo.removeAllViews();
                        Cursor cursor;
                        // Two flags, for skill1 and skill2; here the levels, slot and map are not
                        // used.
                        byte condition[]={48,48};
                        String strWhere[] ={"",""};
                        int whereLength = 0;
                        StringBuilder sbSql = new StringBuilder();

                        sbSql.append("select * from best_stone ");

                        String skill1 = getDatabaseSkill(spSkill1.getSelectedItem().toString());
                        String skill2 = getDatabaseSkill(spSkill2.getSelectedItem().toString());

                        if(!"0".equals(skill1)){
                            condition[0]=49;
                        }
                        if (!"0".equals(skill2)){
                            condition[1]=49;
                        }
                        // "01" and "10" filter on the single chosen skill and sort by its level
                        // descending. "11" filters on both skills unsorted. "00" matches no case,
                        // so every best_stone row is returned.
                        switch (new String(condition)){
                            case "01":
                                skill2 = getDatabaseSkill(spSkill2.getSelectedItem().toString());
                                sbSql.append("where skill2="+"'"+skill2+"' order by cast(skill2_level as int) desc");
                                break;
                            case "10":
                                skill1 = getDatabaseSkill(spSkill1.getSelectedItem().toString());
                                sbSql.append("where skill1="+"'"+skill1+"' order by cast(skill1_level as int) desc");
                                break;
                            case "11":
                                skill1 = getDatabaseSkill(spSkill1.getSelectedItem().toString());
                                skill2 = getDatabaseSkill(spSkill2.getSelectedItem().toString());
                                sbSql.append("where skill1="+"'"+skill1+"' and "+
                                        "skill2="+"'"+skill2+"'");
                                break;
                        }
                        Log.e("SQL:",sbSql.toString());

                        cursor = database.rawQuery(sbSql.toString(),null);
                        if (!cursor.moveToFirst()){
                            Toast.makeText(StoneActivity.this, "未找到对应护石", Toast.LENGTH_SHORT).show();
                            cursor.close();
                            return;
                        }else{
                            tabInfo.removeAllViews();
                            initTable(cursor);
                        }
                    }
                });
                break;
            // Clicking the title resets all filters to their first entries and shows an
            // informational dialog.
            case R.id.pic_title:
                imageTitle.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String strMsg="";
                        spSkill1.setSelection(0);
                        spSkill2.setSelection(0);
                        spSkill1Level.setSelection(0);
                        spSkill2Level.setSelection(0);
                        spMap.setSelection(0);
                        spSlot.setSelection(0);
                        strMsg="\n版本号:1.1\n" +
                                "发布日期:2019/11/24\n" +
                               "更新内容:\n" +
                                "1.修改了数据库源，使用群中电脑端应用中的数据，数据更全面更准确;\n" +
                                "2.极品护石也可筛选查询;\n" +
                                "3.点击标题栏可重置控件方便继续查询。\n\n\n"+
                                "大家好，我是群里的一名新手猎人,使用中如果有任何问题或者有好的建议请群里@示例用户\n";
                        new AlertDialog.Builder(StoneActivity.this)
                                .setTitle("护石查询程序")
                                .setIcon(R.drawable.humor)
                                .setCancelable(false)
                                .setMessage(strMsg)
                                .setNegativeButton("OK",null)
                                .show();

                    }
                });
                break;

        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the database opened in onCreate; dbhelper is set even when opening failed.
        dbhelper.closeDatabase();
    }
}
