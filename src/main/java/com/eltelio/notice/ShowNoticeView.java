/*
 * Fetches notices for a product from a remote endpoint and shows them as dialogs, keeping all
 * state in static fields that every call shares. showNoticeView stores the context and sends a GET
 * request. Its callback parses the reply one of two ways: type "4" gives a column layout
 * (columnNoticeList plus columninfo), and any other type gives a queue of single notices in list,
 * each entry a map of strings and downloaded or bundled bitmaps. When the parsed data is
 * non-empty, a message goes to mHandler on the main looper, which calls creatDialog or
 * creatNoticeDialog. creatDialog shows the head of list, and closing it removes that head and
 * calls creatDialog again, so queued notices appear one at a time in order.
 */
package com.eltelio.notice;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 展示公告
 *
 */
public class ShowNoticeView {
	public static AlertDialog.Builder noticedialog1;
	/**
	 * Replaced by each creatDialog call, so it always refers to the single-notice dialog shown
	 * most recently.
	 */
	public static Dialog noticedialog;
	/**
	 * Column dialog built by creatNoticeDialog; its confirm and close controls only dismiss it and
	 * leave the data untouched.
	 */
	public static Dialog columudialog;
    /**
     * These static view references are reassigned on every creatDialog call, and the touch and
     * click listeners read them through the fields, so they act on the dialog currently built.
     */
    private static TextView notice_title;
	private static WebView notice_content;
	private static RelativeLayout notice_root;
	 /**
	  * Set by showNoticeView and used by both dialog builders and MyAdapter for resources and
	  * preferences, so showNoticeView must run before either dialog is built.
	  */
	 private static Context mContext;
	private static String title;
	private static String content;
	/**
	 * Each path below is a fixed asset prefix plus an image name from the reply; only the last one
	 * built is kept, while the per-notice copies live in the maps.
	 */
	private static String defaultPath;
	private static String backgroundPath;
	private static String checkPath;
	private static String redclosePath;
	private static String confirmDfltPath;
	private static String confirmSelPath;
	private static String noticeBackgroundPath;//公告总背景
	private static String noticeRedclosePath;
	private static String noticeConfirmDfltPath;
	private static String noticeConfirmSelPath;
	private static String columnBackgroundDfltPath;//栏目默认选择背景
	private static String columnBackgroundSelPath;//栏目选中选择背景
	private static String TAG="ShowNoticeView";
	/**
	 * State of the don't-show-again toggle for the notice at the head of list; every close path
	 * resets it to false, so the next notice starts unchecked.
	 */
	public static  Boolean isSelected = false ;
	/**
	 * Hold only the bitmap decoded last; creatDialog and MyAdapter read the per-entry copies
	 * stored in list and columnNoticeList.
	 */
	private static Bitmap mDefaultBitmap;
	private static Bitmap mBackgroundBitmap;
	private static Bitmap mCheckBitmap;
	private static Bitmap mRedCloseBitmap;
	private static Bitmap mConfirmDfltBitmap;
	private static Bitmap mConfirmSelBitmap;
	private static Bitmap mNoticeBackgroundBitmap;
	private static Bitmap mNoticeRedcloseBitmap;
	private static Bitmap mNoticeConfirmDfltBitmap;
	private static Bitmap mNoticeConfirmSelBitmap;
	private static Bitmap mColumnBackgroundDfltBitmap;
	private static Bitmap mColumnBackgroundSelBitmap;
	private static JSONArray json;
	private static int length;
	/**
	 * list is the queue of pending single notices in reply order, and index 0 is always the one on
	 * screen.
	 */
	private static HashMap<String, Object> map=null;
	private static List<HashMap<String, Object>> list=null;
	/**
	 * columnNoticeList holds the overall column-dialog style at index 0, then one background pair
	 * per column at index j+1 for column j.
	 */
	private static HashMap<String, Object> columnNoticeMap=null;
	private static List<HashMap<String, Object>> columnNoticeList=null;
	/**
	 * time1 is the moment the toggle was last checked; time2 is the following midnight, also saved
	 * in preferences under "time2".
	 */
	private static long time1;
	private static long time2;
	private static SQLiteDatabase db;
	/**
	 * Column array from the latest type "4" reply; a list row's position equals its index here,
	 * which both MyAdapter and the item click handler use.
	 */
	private static JSONArray columninfo;
	private static JSONObject columnjson;
	private static int len;
	private static Button btn_sure;
	private static ImageView iv_dialog_close;
	private static LinearLayout iv_dialog_close_ll;
	private static ImageView btn_notice;
	private static MyAdapter adapter;
	
	@SuppressLint("NewApi")
	public static void creatDialog(){
		// Empty or null queue means nothing to show; this is also where the recursion from the
		// close handlers stops.
		if (list== null || list.size()<=0) {
		}else {
		// Style and layout ids are looked up by name at run time.
		noticedialog = new Dialog(mContext, NoticeRhelperUtil.getStyleResIDByName(mContext,"NoticeDialog"));
		noticedialog.setContentView(NoticeRhelperUtil.getLayoutResIDByName(mContext,"com_lemongame_notice_layout"));
		noticedialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = noticedialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		// With TOP gravity, y pushes the dialog 100 pixels down from the top edge.
		lp.y = 100;
		dialogWindow.setGravity(Gravity.TOP);
		dialogWindow.setAttributes(lp);

		notice_title= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"notice_title"));
		notice_content=noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"notice_content"));
		iv_dialog_close= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"iv_dialog_close"));

		iv_dialog_close_ll= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"iv_dialog_close_ll"));
		// Map values are Strings taken from the JSON, so the flags are compared as text. can_close
		// "0" hides both close controls and turns off cancel, so the back key does not dismiss a
		// notice that must be confirmed.
		if (list.get(0).get("can_close").equals("0")){
			iv_dialog_close.setVisibility(View.GONE);
			iv_dialog_close_ll.setVisibility(View.GONE);
			noticedialog.setCancelable(false);
		}
		btn_notice= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"btn_notice"));
		btn_sure= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"btn_sure"));
		Log.e(TAG, "111111111111111111: "+list.get(0).get("no_tip") );
		// no_tip "1" removes the don't-show-again toggle for this notice.
		if (list.get(0).get("no_tip").equals("1")){
			Log.e(TAG, "22222222222222222" );
			btn_notice.setVisibility(View.GONE);
		}
        notice_root= noticedialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"re_notice"));
        // Returning true after loading the URL in the same view keeps followed links inside the
        // dialog instead of handing them to another app.
        notice_content.setWebViewClient(new WebViewClient() { //链接在当前WebView内打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
		// notice_type "2" treats content as a URL and lets the page fill the layout; any other
		// type treats content as HTML markup loaded with no base URL.
		if (list.get(0).get("notice_type").equals("2")) {
			notice_content.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,RelativeLayout.LayoutParams.MATCH_PARENT));
			notice_content.loadUrl(list.get(0).get("content").toString());
		}else {
			notice_content.loadDataWithBaseURL(null,
					list.get(0).get("content").toString(),
					"text/html", "UTF-8", null);
		}

		notice_content.setBackgroundColor(Color.TRANSPARENT);
		notice_title.setText(list.get(0).get("title").toString());
		// title_color has to be a string Color.parseColor accepts, such as "#FF0000"; any other
		// text makes parseColor throw here, before the dialog is shown.
		notice_title.setTextColor(Color.parseColor(list.get(0).get("title_color").toString()));
		// The toggle image follows isSelected, which is false after every close, so a newly shown
		// notice normally starts with the default image.
		if (isSelected == true) {
			btn_notice.setImageBitmap((Bitmap) list.get(0).get("mCheckBitmap"));
		}else {
			btn_notice.setImageBitmap((Bitmap) list.get(0).get("mDefaultBitmap"));
		}
		Log.i(TAG, "btn_notice:"+btn_notice.getWidth());
		notice_root.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) list.get(0).get("mBackgroundBitmap")));
		iv_dialog_close.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) list.get(0).get("mRedCloseBitmap")));
		noticedialog.show();
		// confirm_btn "1" hides the confirm button, leaving the close controls, or the back key
		// when cancel is allowed, as the way out.
		if (list.get(0).get("confirm_btn").equals("1")) {
			btn_sure.setVisibility(View.GONE);
		}
		btn_sure.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) list.get(0).get("mConfirmDfltBitmap")));
		// Press swaps in the selected image, and release dismisses the dialog, clears the toggle,
		// drops the head of the queue and shows the next notice. Returning false lets the Button's
		// own touch handling run as well.
		btn_sure.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_sure.setBackground(new BitmapDrawable(mContext.getResources(),(Bitmap) list.get(0).get("mConfirmSelBitmap")));

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					noticedialog.dismiss();
					isSelected = false ;
					try {
						if (list.size()>0) {
							list.remove(0);
							Log.i(TAG, "list2:"+list+"");
							creatDialog();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}

				}
				return false;
			}
		});
		// Same close sequence as releasing the confirm button: dismiss, reset the toggle, remove
		// index 0, show the next notice.
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticedialog.dismiss();
				isSelected = false ;
				try {
					if (list.size()>0) {
						list.remove(0);
						Log.i(TAG, "list2:"+list+"");
						creatDialog();


					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// The wider close area runs the same close sequence, so tapping around the icon behaves
		// like tapping the icon.
		iv_dialog_close_ll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				noticedialog.dismiss();
				isSelected = false ;
				try {
					if (list.size()>0) {
						list.remove(0);
						Log.i(TAG, "list2:"+list+"");
						creatDialog();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		// Routing cancel through the close icon makes the back key also remove the head of the
		// queue; without it, the notice would stay in list after dismissal.
		noticedialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				iv_dialog_close.performClick();
			}
		});
		// Checking the toggle stores the notice id under "NoticeDiaplay"+id, which is what the
		// fetch in showNoticeView checks to leave the notice out later. Unchecking removes that
		// key so the notice is shown again.
		btn_notice.setOnClickListener(new View.OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				Log.i(TAG, "11111111");
					if (isSelected == false) {
						Log.i(TAG, "333333333");
						btn_notice.setImageBitmap((Bitmap) list.get(0).get("mCheckBitmap"));
						isSelected=!isSelected;
						// The stored value is the id itself; the filter in showNoticeView skips a
						// notice only when the stored value equals its id.
						UtiUtils.putString(mContext,"NoticeDiaplay"+list.get(0).get("id").toString(), list.get(0).get("id").toString());
						time1 =System.currentTimeMillis();
						Calendar cal=Calendar.getInstance();
						// HOUR_OF_DAY 24 rolls the lenient Calendar over to 00:00 of the next day.
						// A click at 15:30 therefore gives time2 equal to the midnight that ends
						// that day.
						cal.set(Calendar.HOUR_OF_DAY, 24);// 控制时
						cal.set(Calendar.MINUTE, 0);// 控制分
						cal.set(Calendar.SECOND, 0);// 控制秒
						cal.set(Calendar.MILLISECOND, 0);
						time2 =cal.getTimeInMillis();
						UtiUtils.putLong(mContext, "time2", time2);
						Log.i(TAG,time1+"");
						Log.i(TAG,time2+"");
						Log.i(TAG,(time2-time1)+"");
						// For notip_duration "0" the key is removed right away only when the saved
						// time2 equals the click time; otherwise the next fetch after time2 clears
						// it.
						if (list.get(0).get("notip_duration").equals("0")) {
							if ( UtiUtils.getLong(mContext, "time2")==time1){
								UtiUtils.remove(mContext,"NoticeDiaplay"+list.get(0).get("id").toString());
								isSelected=false;
							}
						}


					}else {
						// Unchecking restores the default image and deletes the key, so the next
						// fetch includes this notice again.
						btn_notice.setImageBitmap((Bitmap) list.get(0).get("mDefaultBitmap"));
						isSelected = !isSelected;
						UtiUtils.remove(mContext, "NoticeDiaplay"+list.get(0).get("id").toString());
					}

			}
		});
	}
		
	}
	@SuppressLint("NewApi")
	public static void creatNoticeDialog(){
		// No column data means no dialog.
		if (columnNoticeList== null || columnNoticeList.size() <=0) {

		}else{
		columudialog = new Dialog(mContext, NoticeRhelperUtil.getStyleResIDByName(mContext,"NoticeDialog"));
		columudialog.setContentView(NoticeRhelperUtil.getLayoutResIDByName(mContext,"com_lemongame_columnnotice_layout"));
		columudialog.setCanceledOnTouchOutside(false);
		Window dialogWindow = columudialog.getWindow();
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.CENTER);
		dialogWindow.setAttributes(lp);
		columudialog.show();
		// These locals shadow the static fields of the same names, so the single-notice views are
		// left untouched.
		TextView notice_title= columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"notice_title"));
		final WebView notice_content=columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"notice_content"));
		notice_content.setWebViewClient(new WebViewClient() { //链接在当前WebView内打开
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});
        ImageView iv_dialog_close= columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"iv_dialog_close"));
		Button btn_sure= columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"btn_sure"));
		RelativeLayout notice_root= columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"re_notice"));
		try {
			// column_type "0" means content is HTML markup; any other value is loaded as a URL.
			if (columninfo.getJSONObject(0).getString("column_type").equals("0")){
				notice_content.loadDataWithBaseURL(null,
						columninfo.getJSONObject(0).getString("content"),
						"text/html", "UTF-8", null);
			} else {
				notice_content.loadUrl((columninfo.getJSONObject(0).getString("content")));
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		ListView lv_notice= columudialog.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext,"lv_notice"));
		// A new adapter starts with mSelect 0, matching the column 0 content loaded just above.
		adapter = new MyAdapter();
		lv_notice.setAdapter(adapter);
		lv_notice.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Moves the highlight first, then loads the clicked column using the same type
				// rule as column 0.
				adapter.changeSelected(position);
				try {
					if (columninfo.getJSONObject(position).getString("column_type").equals("0")){
                        notice_content.loadDataWithBaseURL(null,
								columninfo.getJSONObject(position).getString("content"),
                                "text/html", "UTF-8", null);
                    } else {
						notice_content.loadUrl((columninfo.getJSONObject(position).getString("content")));
                    }
				} catch (JSONException e) {
					e.printStackTrace();
				}

			}
		});

        notice_content.setBackgroundColor(Color.TRANSPARENT);
        // Index 0 of columnNoticeList holds the dialog-wide title and images; the column entries
        // follow it.
        notice_title.setText(columnNoticeList.get(0).get("notice_title").toString());
        notice_root.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) columnNoticeList.get(0).get("mNoticeBackgroundBitmap")));
        iv_dialog_close.setImageBitmap((Bitmap) columnNoticeList.get(0).get("mNoticeRedcloseBitmap"));
		btn_sure.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) columnNoticeList.get(0).get("mNoticeConfirmDfltBitmap")));
        // Press shows the selected confirm image, and release dismisses the column dialog.
        btn_sure.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent event) {
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					btn_sure.setBackground(new BitmapDrawable(mContext.getResources(),(Bitmap) columnNoticeList.get(0).get("mNoticeConfirmSelBitmap")));

				} else if (event.getAction() == MotionEvent.ACTION_UP) {
					columudialog.dismiss();

				}
				return false;
			}
		});
		iv_dialog_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				columudialog.dismiss();
			}
		});


		
		}
		
	}
	/**
	 * Callback shape with the same code, message and data values that the request listener's
	 * onComplete receives.
	 */
	public interface ILemonNoticeDiaplayListener {

         void oncomplete(int code, String message, String data);
    }
	/**
	 * type chooses the reply format: "4" expects one object describing a column dialog, and any
	 * other value expects an array of single notices. pid and type are sent as query parameters.
	 */
	public static void showNoticeView(final Context context,String pid,final  String type) {
			
		        mContext = context;
			    // When a nonzero saved time2 equals the last toggle time, the key for the head of
			    // the previous queue is removed and the toggle is reset before the new fetch.
			    if ( UtiUtils.getLong(mContext, "time2")!=0&&UtiUtils.getLong(mContext, "time2")==time1){
					UtiUtils.remove(mContext,"NoticeDiaplay"+list.get(0).get("id").toString());
					isSelected=false ;
			    }
		// The three error callbacks are empty, so a failed request simply shows no dialog.
		AsyncRequestByGet.asyncRequestWithoutTicket("http://api.notice.example/apimob/getSdkNocice?product_id="+pid+"&notice_type="+type, null, "GET",
				new AsyncRequestByGet.IRequestWithoutTicketListener() {

			@Override
			public void onMalformedURLException(MalformedURLException ex) {
				
			}

			@Override
			public void onIOException(IOException ex) {
				
			}

			@Override
			public void onFileNotFoundException(FileNotFoundException ex) {
				
			}

			@Override
			public void onComplete(final int code,final String message, final String data) {

				Log.i(TAG, "code=" + code + ";   " + "message=" + message + ";   "
						+ "data=" + data);

				// Only code 0 is parsed; any other code is logged and ignored.
				if (code == 0) {
					if (type.equals("4")) {
						columnNoticeList = new ArrayList<>();
						columnNoticeMap = new HashMap<>();
						JSONObject object= null;
						try {
							// Each style image follows the same rule: a non-empty name is
							// downloaded from the asset prefix plus that name and decoded, and an
							// empty name falls back to a bundled drawable looked up by name. A
							// missing key makes getString throw, and the catch below then drops
							// the whole reply.
							object = new JSONObject(data);
							String notice_title = object.getString("notice_title");
							columnNoticeMap.put("notice_title",notice_title );
							String notice_background =object.getString("notice_background");
							columnNoticeMap.put("notice_background",notice_background );
							if (notice_background!=null&&notice_background.length()>0){
								noticeBackgroundPath = "http://assets.notice.example/"+notice_background;
						         mNoticeBackgroundBitmap = BitmapFactory.decodeStream(getImageStream(noticeBackgroundPath));
								columnNoticeMap.put("mNoticeBackgroundBitmap",mNoticeBackgroundBitmap );
							}else {
								columnNoticeMap.put("mNoticeBackgroundBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"bg_dialog_notice")));
							}
							String  notice_redclose=object.getString("notice_redclose");
							columnNoticeMap.put("notice_redclose",notice_redclose );
							if (notice_redclose!=null&&notice_redclose.length()>0){
								noticeRedclosePath = "http://assets.notice.example/"+notice_redclose;
								mNoticeRedcloseBitmap = BitmapFactory.decodeStream(getImageStream(noticeRedclosePath));
								columnNoticeMap.put("mNoticeRedcloseBitmap",mNoticeRedcloseBitmap );

							}else {
								columnNoticeMap.put("mNoticeRedcloseBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"icon_close")));

							}
							String notice_confirm_dflt=object.getString("notice_confirm_dflt");
							columnNoticeMap.put("notice_confirm_dflt", notice_confirm_dflt);
							if (notice_confirm_dflt!=null&&notice_confirm_dflt.length()>0){
								noticeConfirmDfltPath = "http://assets.notice.example/"+notice_confirm_dflt;
								mNoticeConfirmDfltBitmap = BitmapFactory.decodeStream(getImageStream(noticeConfirmDfltPath));
								columnNoticeMap.put("mNoticeConfirmDfltBitmap",mNoticeConfirmDfltBitmap );
							}else {
								columnNoticeMap.put("mNoticeConfirmDfltBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_sure")));

							}
							String notice_confirm_sel =object.getString("notice_confirm_sel");
							columnNoticeMap.put("notice_confirm_sel",notice_confirm_sel );
							if (notice_confirm_sel!=null&&notice_confirm_sel.length()>0){
								noticeConfirmSelPath = "http://assets.notice.example/"+notice_confirm_sel;
								mNoticeConfirmSelBitmap = BitmapFactory.decodeStream(getImageStream(noticeConfirmSelPath));
								columnNoticeMap.put("mNoticeConfirmSelBitmap",mNoticeConfirmSelBitmap );

							}else {
								columnNoticeMap.put("mNoticeConfirmSelBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_sure1")));

							}
							// The overall style map is added before the column maps, so column j
							// ends up at index j+1, the offset MyAdapter relies on.
							columnNoticeList.add(columnNoticeMap);
							columninfo = object.getJSONArray("columninfo");
							Log.i(TAG, "columninfo:"+columninfo+"");
							len = columninfo.length();
							// Each column gets a map with its default and selected background
							// bitmaps, using the same download-or-bundled rule.
							for (int j = 0; j <len ; j++) {
								HashMap<String, Object> columnMap=new HashMap<>();
								JSONObject columnjson=columninfo.getJSONObject(j);
								 String column_background_dflt =columnjson.getString("column_background_dflt");
								columnMap.put("column_background_dflt", column_background_dflt);
								if (column_background_dflt!=null&&column_background_dflt.length()>0){
									columnBackgroundDfltPath = "http://assets.notice.example/"+column_background_dflt;
									mColumnBackgroundDfltBitmap = BitmapFactory.decodeStream(getImageStream(columnBackgroundDfltPath));
									columnMap.put("mColumnBackgroundDfltBitmap",mColumnBackgroundDfltBitmap );
								}else {
									columnMap.put("mColumnBackgroundDfltBitmap",BitmapFactory.decodeResource(context.getResources(),
											NoticeRhelperUtil.getDrawableResIDByName(context,"btn_wire")));

								}
								String column_background_sel=columnjson.getString("column_background_sel");
								columnMap.put("column_background_sel",column_background_sel );
								if (column_background_sel!=null&&column_background_sel.length()>0){
									columnBackgroundSelPath = "http://assets.notice.example/" + column_background_sel;
									mColumnBackgroundSelBitmap = BitmapFactory.decodeStream(getImageStream(columnBackgroundSelPath));
									columnMap.put("mColumnBackgroundSelBitmap", mColumnBackgroundSelBitmap);
								} else {
									columnMap.put("mColumnBackgroundSelBitmap", BitmapFactory.decodeResource(context.getResources(),
											NoticeRhelperUtil.getDrawableResIDByName(context, "btn_gray")));

								}
								columnNoticeList.add(columnMap);
							}
							Log.i(TAG, "list5:"+columnNoticeList.toString());

							// Posting to mHandler makes creatNoticeDialog run on the main looper
							// rather than on the thread running this callback.
							if (columnNoticeList != null && columnNoticeList.size() > 0) {
								Message msg = Message.obtain();
								msg.what = 2;
								mHandler.sendMessage(msg);
						    }
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}else {
					try {
						// Each array element becomes one map in list, in reply order, unless the
						// suppression check below leaves it out.
						json = new JSONArray(data);
						length = json.length();
						list = new ArrayList<>();
						for (int i=0;i<length;i++){
							map = new HashMap<>();
							JSONObject jsonObject = json.getJSONObject(i);
							// These values are read and thrown away, but getInt and getString
							// throw when a key is missing, so the key must be present or the whole
							// reply is dropped.
							jsonObject.getInt("notice_status");
							String default_status =jsonObject.getString("default_status");
							map.put("default_status",default_status);
							String notice_type =jsonObject.getString("notice_type");
							map.put("notice_type",notice_type);
							jsonObject.getString("product_id");
							String check_status =jsonObject.getString("check_status");
							map.put("check_status", check_status);
							title = jsonObject.getString("title");
							map.put("title", title);
							content = jsonObject.getString("content");
							map.put("content", content);
							String can_close =jsonObject.getString("can_close");
							map.put("can_close", can_close);
							String confirm_btn =jsonObject.getString("confirm_btn");
							map.put("confirm_btn", confirm_btn);
							String title_color =jsonObject.getString("title_color");
							map.put("title_color",title_color);
							String confirm_dflt =jsonObject.getString("confirm_dflt");
							map.put("confirm_dflt", confirm_dflt);
							String confirm_sel =jsonObject.getString("confirm_sel");
							map.put("confirm_sel", confirm_sel);
							String background =jsonObject.getString("background");
							map.put("background", background);
							jsonObject.getString("open_versions");
							String redclose = jsonObject.getString("redclose");
							map.put("redclose", redclose);
							// The same download-or-bundled rule applies to the confirm, check,
							// default, background and close images; the maps always hold bitmaps
							// under fixed keys, and creatDialog reads them by those keys.
							if (confirm_dflt!=null&&confirm_dflt.length()>0){
								confirmDfltPath = "http://assets.notice.example/"+confirm_dflt;
								mConfirmDfltBitmap = BitmapFactory.decodeStream(getImageStream(confirmDfltPath));
								map.put("mConfirmDfltBitmap", mConfirmDfltBitmap);
							}else {
								map.put("mConfirmDfltBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_sure")));

							}

							if (confirm_sel!=null&&confirm_sel.length()>0){
								confirmSelPath = "http://assets.notice.example/"+confirm_sel;
								mConfirmSelBitmap = BitmapFactory.decodeStream(getImageStream(confirmSelPath));
								map.put("mConfirmSelBitmap", mConfirmSelBitmap);

							}else {
								map.put("mConfirmSelBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_sure1")));

							}
							if (check_status!=null&&check_status.length()>0){
								Log.i(TAG, "check_status"+check_status+"...");
								checkPath = "http://assets.notice.example/"+check_status;
								mCheckBitmap = BitmapFactory.decodeStream(getImageStream(checkPath));
								map.put("mCheckBitmap", mCheckBitmap);

							}else {
								Log.i(TAG,"测试11111");
								map.put("mCheckBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_dialog_notprompt_sel")));
								
							}
							
							if (default_status!=null&&default_status.length()>0) {
								defaultPath ="http://assets.notice.example/"+default_status;
								mDefaultBitmap= BitmapFactory.decodeStream(getImageStream(defaultPath));
								map.put("mDefaultBitmap", mDefaultBitmap);
								
							}else{
								map.put("mDefaultBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_dialog_notprompt_nor")));

							}

							if (background!=null&&background.length()>0){
								backgroundPath = "http://assets.notice.example/"+background;
								mBackgroundBitmap = BitmapFactory.decodeStream(getImageStream(backgroundPath));
							   map.put("mBackgroundBitmap", mBackgroundBitmap);
							}else {
								map.put("mBackgroundBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"bg_dialog_announcement")));

							}
							
							if (redclose!=null&&redclose.length()>0) {
								redclosePath = "http://assets.notice.example/"+redclose;
								mRedCloseBitmap = BitmapFactory.decodeStream(getImageStream(redclosePath));
								map.put("mRedCloseBitmap", mRedCloseBitmap);
								
							}else {
								map.put("mRedCloseBitmap",BitmapFactory.decodeResource(context.getResources(),
										NoticeRhelperUtil.getDrawableResIDByName(context,"btn_dialog_close")));

							}
							String no_tip =jsonObject.getString("no_tip");
							map.put("no_tip", no_tip);
							String notip_duration =jsonObject.getString("notip_duration");
							map.put("notip_duration", notip_duration);

							Log.i(TAG, map.toString());
							Log.i(TAG,"222"+ BitmapFactory.decodeResource(context.getResources(),
									NoticeRhelperUtil.getDrawableResIDByName(context,"btn_dialog_notprompt_sel")).toString());
							String id=jsonObject.getString("id");
							map.put("id", id);
							// With notip_duration "0", suppression ends once the saved midnight
							// has passed. A toggle checked yesterday saved today's 00:00, which is
							// before now, so the key is removed and the notice shows again.
							if (notip_duration.equals("0") && UtiUtils.getLong(mContext, "time2")<=System.currentTimeMillis()) {
								UtiUtils.remove(mContext, "NoticeDiaplay"+id);
							}
							// A notice is skipped only when its stored value equals its id; a
							// missing key or any other value lets it through.
							if (UtiUtils.getString(mContext, "NoticeDiaplay"+id)!=null) {
								if (!UtiUtils.getString(mContext, "NoticeDiaplay"+id).equals(id)) {
									list.add(map);
								}
							}else  {
								list.add(map);
							}
						}

						// Message 1 makes the handler call creatDialog on the main looper, with
						// the head of the new queue.
						if (list != null && list.size() > 0) {
							Message msg = Message.obtain();
							msg.what = 1;
							mHandler.sendMessage(msg);
						}
						
						
					}catch (JSONException e) { 
						e.printStackTrace();
					} catch (Exception e) {
						e.printStackTrace();
					}
				} 
				}
			}
		});
}
	
	 /**
	  * Bound to the main looper so both dialog builders run on the UI thread: what 1 builds the
	  * single-notice queue dialog, and what 2 builds the column dialog.
	  */
	 private static Handler mHandler = new Handler(Looper.getMainLooper()) {
	        @SuppressLint("NewApi")
			@Override
			public void handleMessage(Message msg) {
	            switch (msg.what) {
	                case 1:
	                	creatDialog();
	                 Log.i(TAG, "list1:"+list+"");
					break;
	                case 2:
						creatNoticeDialog();
						Log.i(TAG, "list3:"+columnNoticeList+"");
		                 break;
	                default:
	                    break;
	            }
	        }
	    };
      /**
       * Supplies one row per columninfo entry and highlights the row at mSelect with that column's
       * selected background.
       */
      private static class MyAdapter extends BaseAdapter{
		  int mSelect = 0;   //选中项
		  /**
		   * Redraws only when the selection actually changes, so tapping the highlighted row again
		   * does nothing here.
		   */
		  public void changeSelected(int position) {
			  if (position != mSelect) {
				  mSelect = position;
				  notifyDataSetChanged();
			  }
		  }
		  /**
		   * 返回条目的总数
		   */
		  @Override
		  public int getCount() {
			  // Row count comes from columninfo, not columnNoticeList, whose extra index 0 entry
			  // would otherwise add a row.
			  return columninfo.length();
		  }
		  @Override
		  public Object getItem(int position) {
			  
			  return null;
		  }
		  @Override
		  public long getItemId(int position) {
			  return 0;
		  }
		  /**
		   * 返回指定位置的条目对应的View对象。就是要显示的条目
		   */
		  @SuppressLint("NewApi")
		  @Override
		  public View getView(final int position, View convertView, ViewGroup parent) {
			   // Each call inflates a new row and sets its title from column_title; a JSON error
			   // leaves the title empty but still returns the row.
			   View view = LayoutInflater.from(mContext).inflate(NoticeRhelperUtil.getLayoutResIDByName(mContext, "listview_item_adapter"), null);
			   TextView tv_notice_title = view.findViewById(NoticeRhelperUtil.getIdResIDByName(mContext, "tv_notice_title"));
			  try {
				  Log.i(TAG, "aaaa:"+columninfo.getJSONObject(position).getString("column_title"));
				  tv_notice_title.setText(columninfo.getJSONObject(position).getString("column_title"));
			  } catch (JSONException e) {
				  e.printStackTrace();
			  }
			  // columnNoticeList 的第 0 项是公告总体样式，栏目样式从第 1 项开始
			  if (mSelect == position) {
				  Log.i(TAG, "arg0:"+position);
				  Log.i(TAG, "arg0:"+columnNoticeList.get(position+1).get("mColumnBackgroundSelBitmap"));
				  tv_notice_title.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) (columnNoticeList.get(position + 1).get("mColumnBackgroundSelBitmap"))));

			  }else{
				  tv_notice_title.setBackground(new BitmapDrawable(mContext.getResources(), (Bitmap) (columnNoticeList.get(position + 1).get("mColumnBackgroundDfltBitmap"))));

			  }
			  return view;
		  }
	  }
	/**
	 * Opens a GET connection with a 5-second connect timeout (5 * 1000 ms) and returns the body
	 * stream only for HTTP 200, otherwise null. Exceptions propagate to the parsing code, whose
	 * catch then drops the whole reply.
	 */
	public static InputStream getImageStream(String path) throws Exception{  
		URL url = new URL(path);    
		HttpURLConnection conn =(HttpURLConnection) url.openConnection();    
		conn.setConnectTimeout(5 * 1000);    
		conn.setRequestMethod("GET");    
		if(conn.getResponseCode() == HttpURLConnection.HTTP_OK){     
			return conn.getInputStream();    
			}    
		return null;   
		}  

}
