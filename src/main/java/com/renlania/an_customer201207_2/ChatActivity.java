/*
 * Runs a chat screen between the current user and one other party. onCreate reads the role,
 * contact id, user id and peer id from preferences and intent extras, fills the list from the
 * local message table, then asks the server for messages newer than the stored last id. Text and
 * voice sends clear and refill the static ResultCallback.cache map and ResultCallback.history
 * list, then pass ApiClient a callback built with this activity. Voice recording starts an
 * AmrRecorder thread, a FrameAnimationThread and a RecordTimerThread. stopRecording reads
 * frameCount, which startRecording resets. The static chatActivity field points at this instance
 * from onCreate until onDestroy.
 */
package com.renlania.an_customer201207_2;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Timer;

/**
 * 聊天活动页
 */
public class ChatActivity extends BaseActivity {
    /**
     * Static handle to the live instance. onCreate assigns it and onDestroy sets it back to null.
     */
    public static ChatActivity chatActivity;

    // layout
    ListView listView;
    EditText inputEdit;
    LinearLayout voicePanelLayout, textPanel, voicePanel;
    ImageView attachButton, voiceAnim;
    TextView wordCountView;
    Button voiceButton;
    FrameAnimationThread recordThread;
    String relativePath, recordFilePath;
    ChatMessageAdapter adapter;
    RelativeLayout loadingLayout;
    TextView loadingText;

    /**
     * Message rows, each a map keyed time, text, url, second, id, isReply, isVoice, isMM and mmid.
     * The list is passed to ChatMessageAdapter, and later additions are announced through
     * notifyDataSetChanged.
     */
    List messages = new ArrayList();
    /**
     * Ids already added to messages. loadLocalMessages checks them to skip duplicates, and the
     * local greeting row takes id "0".
     */
    List messageIds = new ArrayList();
    boolean sending = false;
    boolean recording = false;  // 录音状态

    /**
     * 为了区分开来：userId指自己；friendId指对方uid；contactId: 是记录的关联ID
     */
    String contactId; // 我的对话列表id
    /**
     * Starts as preference user_id, or "0" when that is not set, and is replaced by a non-empty
     * uid extra. initData may later swap an empty or "0" value for LoginSession.userId.
     */
    String userId;
    /**
     * Peer id. It stays "0" unless a non-empty fuid extra arrives, and it also keys the
     * comment_last_id preference read in initData.
     */
    String friendId = "0";

    /**
     * Read from preference user_roleId in onCreate. It decides which id loadLocalMessages queries
     * by, whether the greeting row is added, and whether staged rows carry userId as mmid.
     */
    String roleId = "0"; // 普通用户为0

    /**
     * Player for the last local clip. playAudio releases and replaces it on each local play, and
     * onDestroy releases it.
     */
    public MediaPlayer mediaPlayer;

    /**
     * paused follows onPause and onResume and reads true until the first resume. recordActive is
     * raised by startRecording and lowered by stopRecording.
     */
    boolean paused = true, recordActive = true;
    boolean voicePlaying = false, voiceActive = false;
    Timer timer = null;

    Thread workerThread = null;
    boolean canPlay = true;

    /**
     * 播放语音
     * 
     * @param path
     *            以 / 开头时为本地文件路径
     */
    final boolean playAudio(String path) {
	// Becomes true only if the playback try block finishes. Failures in the volume step do not
	// change it.
	boolean success = false;
	AudioManager audioManager = null;
	// Raises the music stream to its maximum and logs the level before and after. Flag 0 asks for
	// no volume UI, and any exception here is swallowed so that playback is still attempted.
	try {
	    audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
	    AppLog.log("当前音量:" + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
	    audioManager.setStreamVolume(
		    AudioManager.STREAM_MUSIC,
		    audioManager
			    .getStreamMaxVolume(AudioManager.STREAM_MUSIC),
		    0);
	    AppLog.log("当前音量2:"
		    + audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));

	} catch (Exception e) {

	}

	try {
	    // Paths starting with "/" play from local storage; any other path goes to
	    // ImageCacheUtils.uploadFile with a VoicePlayCallback, and true then only means the request was
	    // started.
	    if (path.startsWith("/")) {
		File file = new File(path);
		AppLog.log(file.getAbsolutePath());

		// The player reads from this file descriptor, so fis is closed only after prepare() and
		// start() have run.
		FileInputStream fis = new FileInputStream(file);
		FileDescriptor fd = fis.getFD();

		// A new player replaces the field on every call, the earlier one released; prepare() runs
		// synchronously before start().
		if (mediaPlayer != null)
		    mediaPlayer.release();
		mediaPlayer = new MediaPlayer();
		mediaPlayer.setDataSource(fd);
		mediaPlayer.prepare();
		mediaPlayer.start();
		fis.close();
	    } else {
		ImageCacheUtils.uploadFile(path, new VoicePlayCallback(this));
	    }
	    success = true;
	    AppLog.log("ok");
	} catch (Exception e) {
	    success = false;
	    e.printStackTrace();
	}

	return success;
    }

    /**
     * 初始化聊天数据
     */
    final void initData() {
	// Shows the loading overlay and then asks the server for this peer's messages after the last
	// stored comment id. MessageResultCallback receives the reply.
	AppLog.log("initData()");
	// 显示加载条

	loadingLayout.setVisibility(View.VISIBLE);

	PreferenceHelper prefs = PreferenceHelper.getInstance(2);
	// The key is comment_last_id followed by the peer id, so friendId "12" reads
	// comment_last_id12. The value is "0" when nothing has been stored.
	String lastCid = prefs.getString("comment_last_id" + friendId, "0");
	AppLog.log("fuid: " + friendId + "  lastCid_req:\uff1e\uff1e" + lastCid);
	// An empty or "0" userId falls back to LoginSession.userId when that is set; the field
	// keeps the replacement for later sends.
	if (StringUtils.isEmptyOrZero(userId)
		&& !StringUtils.isEmpty(LoginSession.userId)) {
	    userId = LoginSession.userId;
	}
	// Filters go to fetchMessages in positional order: user id, a fixed "0", last comment id, peer
	// id.
	String[] filters = { userId, "0", lastCid, friendId };
	ApiClient.fetchMessages(filters, new MessageResultCallback(this));

    }

    /**
     * 从本地DB获取消息。
     */
    final void loadLocalMessages() {
	AppLog.log("initData2");
	// queryWhere returns one list per row. Columns are read by position below, from 0 (cid)
	// through 10 (hfid), and each value is cast to String.
	MessageTable database = MessageTable.getInstance(context2);

	List dsets;
	// roleId 为 0 时按自己的 id 查询，否则按对方的 id 查询
	if ("0".equals(roleId)) {
	    // The id is quoted by sqlLiteral before it is spliced into the where clause, and the same
	    // id is matched against both sender and receiver columns.
	    String id = sqlLiteral(userId);
	    dsets = database.queryWhere(" fuid = " + id + " or tuid = " + id);
	} else {
	    String id = sqlLiteral(friendId);
	    dsets = database.queryWhere(" fuid = " + id + " or tuid = " + id);
	}

	int size = dsets.size();

	// Each row becomes a map with the same keys the send paths stage. isMM takes the current
	// roleId.
	for (int i = 0; i < size; i++) {
	    String cid = (String) ((List) dsets.get(i)).get(0);
	    String fuid = (String) ((List) dsets.get(i)).get(1);
	    String tuid = (String) ((List) dsets.get(i)).get(2);
	    String time = (String) ((List) dsets.get(i)).get(3);
	    String ext = (String) ((List) dsets.get(i)).get(4);
	    String text = (String) ((List) dsets.get(i)).get(5);
	    String picUrl = (String) ((List) dsets.get(i)).get(6);
	    String second = (String) ((List) dsets.get(i)).get(7);
	    String mmid = (String) ((List) dsets.get(i)).get(8);
	    String isMM = (String) ((List) dsets.get(i)).get(9);
	    String hfid = (String) ((List) dsets.get(i)).get(10);
	    Map map = new HashMap();
	    map.put("time", time);
	    map.put("text", text);
	    map.put("url", picUrl);
	    map.put("second", second);
	    map.put("id", cid);
	    // isReply is "1" when the row's hfid equals userId and "0" otherwise. A null hfid would
	    // throw here.
	    if (hfid.equals(userId))
		map.put("isReply", "1");
	    else
		map.put("isReply", "0");
	    map.put("isVoice", ext);
	    map.put("isMM", roleId);
	    map.put("mmid", mmid);

	    // 按消息id去重
	    if (!messageIds.contains(cid)) {
		// messageIds and messages are added to together so they stay in step, and a repeated call
		// appends only ids it has not seen.
		messageIds.add(cid);
		messages.add(map);
	    }
	}

	// 客服问候语
	if ("0".equals(roleId) && !messageIds.contains("0")) {
	    messageIds.add("0");
	    for (int i = 0; i < 1; i++) {
		Map map = new HashMap();
		map.put("id", i + "");
		map.put("isReply", "1");
		map.put("isVoice", "0");
		// Formats the current milliseconds as year-month-day hour:minute:second, zero-padded. The
		// send paths use the same format.
		map.put(
			"time",
			String.format(
				"%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
				System.currentTimeMillis()));
		map.put("text",
			"\u60a8\u597d\uff0c\u6211\u662f\u5ba2\u670d\u3002\u8bf7\u95ee\u60a8\u6709\u4ec0\u4e48\u95ee\u9898\u8981\u8be2\u95ee\u5417\uff1f");
		map.put("url", "");
		map.put("second", "0");
		map.put("id", i + "");
		map.put("isMM", roleId);
		map.put("mmid", "");
		messages.add(map);
	    }
	}
	// The adapter is built on the first call with the messages list, and later calls only notify
	// it.
	if (adapter == null) {
	    adapter = new ChatMessageAdapter(context2, messages);
	    listView.setAdapter(adapter);
	} else {
	    adapter.notifyDataSetChanged();
	}
	// Scrolls to the newest row, but only when the list has rows.
	if (listView.getCount() > 0) {
	    listView.setSelection(listView.getCount() - 1);
	}
    }

    /**
     * 将值转为 SQL 字符串字面量
     */
    private static String sqlLiteral(String value) {
	// A null value gives the unquoted keyword NULL. Any other value has each single quote doubled
	// and is wrapped in quotes, so it's becomes 'it''s'.
	if (value == null) {
	    return "NULL";
	}
	return "'" + value.replace("'", "''") + "'";
    }

    /**
     * 发送文字聊天信息。
     */
    final void sendText() {
	
	// Content over 140 characters or empty content is rejected with a toast before any state
	// changes, so the input stays enabled.
	String content = inputEdit.getText().toString();
	if (content.length() > 140) {
	    AppLog.showToast("请输入不要超过140字！");
	    return;
	}

	if (content.length() == 0) {
	    AppLog.showToast("请输入内容！");
	    return;
	}

	// Disables input and shows the submitting overlay. This method does not restore either one.
	inputEdit.setEnabled(false);
	// 显示加载条
	loadingLayout.setVisibility(View.VISIBLE);
	loadingText.setText("\u6b63\u5728\u63d0\u4ea4...");

	TextSendCallback cb = new TextSendCallback(this);
	String time = String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
		System.currentTimeMillis());
	// filters is the static ResultCallback.cache itself, so each send clears and overwrites the
	// single pending entry.
	Map filters = ResultCallback.cache;

	// The staged row is the user's own text: isReply "0", isVoice "0", empty url and "0" seconds.
	// mmid holds userId only when roleId is not "0".
	ResultCallback.cache.clear();
	filters.put("isReply", "0");
	filters.put("isVoice", "0");
	filters.put("time", time);
	filters.put("text", content);
	filters.put("url", "");
	filters.put("second", "0");
	filters.put("isMM", roleId);
	if ("0".equals(roleId)) {
	    filters.put("mmid", "");
	} else {
	    filters.put("mmid", userId);
	}

	// history receives ten values in order: contactId, the stored user_name, time, voice flag "0",
	// text, empty url, "0" seconds, the mmid value, userId, friendId.
	List dsets = ResultCallback.history;

	PreferenceHelper prefs = PreferenceHelper
		.getInstance(1);

	ResultCallback.history.clear();
	dsets.add(contactId);
	dsets.add(prefs.getString("user_name", ""));
	dsets.add(time);
	dsets.add("0");
	dsets.add(content);
	dsets.add("");
	dsets.add("0");
	if("0".equals(roleId)){
	    dsets.add("");
	}
	else{
	    dsets.add(userId);
	}
	
	dsets.add(userId);
	dsets.add(friendId);

	// Device id, manufacturer, OS release and app version name go with the request.
	DeviceInfo deviceInfo = DeviceInfo.getInstance(null, null);
	String clientId = deviceInfo.getDeviceId();
	String brand = deviceInfo.getManufacturer();
	String system = deviceInfo.getOsRelease();
	String version = deviceInfo.getVersionName();

	String userName = prefs.getString("user_login_name", "");
	String appId = LoginSession.userId;
	String uid = userId;
	// Uses the same LoginSession fallback as initData, but in a local copy, so the userId field is
	// left unchanged here. An empty stored login name falls back to LoginSession.userName.
	if (StringUtils.isEmptyOrZero(uid)
		&& !StringUtils.isEmpty(LoginSession.userId)) {
	    uid = LoginSession.userId;
	}
	if (StringUtils.isEmpty(userName)
		&& !StringUtils.isEmpty(LoginSession.userName)) {
	    userName = LoginSession.userName;
	}
	// Positional request fields: uid, peer id, "0", the text, "0", "0", contact id, the four
	// device values, login name, and LoginSession.userId as appId. The voice send puts its
	// duration in the third slot instead.
	String[] extras = { uid, friendId, "0", content, "0", "0", contactId,
		clientId, brand, system, version, userName, appId };

	ApiClient.addComment(extras, cb);
	
    }

    protected void startRecording() {
	// Does nothing while a recording is already running, so a repeated touch cannot start a second
	// recorder.
	if (!recording) {
	    recording = true;
	    voicePanel.setVisibility(View.VISIBLE);
	    recordThread = new FrameAnimationThread(this);
	    recordThread.start();
	    voiceButton.setText("松开结束");

	    AudioBuffer buffer = new AudioBuffer();
	    AmrRecorder recorder = new AmrRecorder(buffer);

	    Random r = new Random();
	    // The path is the user id folder, the current milliseconds and a random suffix from 0 to
	    // 9999. For example, user 7 at millis 1000 with suffix 42 gives /7/100042.amr.
	    relativePath = "/" + userId + "/" + System.currentTimeMillis()
		    + String.valueOf(r.nextInt(10000)) + ".amr";

	    recordFilePath = FileUtils.getFullPath(relativePath);
	    recorder.outputPath = recordFilePath;

	    // stopRecording turns frameCount into seconds, so the counter is reset before the recorder
	    // and timer threads start. RecordSwitch is enabled before the recorder runs.
	    frameCount = 0;
	    recordActive = true;
	    RecordSwitch.getInstance().enable();
	    new Thread(recorder).start();
	    new RecordTimerThread(this).start();

	}
    }

    protected void stopRecording() {
	// Acts only while recording. It lowers the recording flags and RecordSwitch and stops the
	// animation thread before measuring the take.
	if (recording) {
	    recording = false;
	    voicePanel.setVisibility(View.GONE);
	    recordThread.running = false;
	    voiceButton.setText("按住说话");
	    recordActive = false;
	    RecordSwitch.getInstance().disable();

	    // Integer division by 5: 12 frames give 2 seconds and 4 frames give 0, which is rejected
	    // below.
	    int duration = frameCount / 5;

	    // This early return leaves the file and ResultCallback untouched.
	    if (duration < 1) {
		AppLog.showToast("语音内容不能少于1秒！");
		return;
	    }

	    // 显示加载条
	    voiceButton.setText("提交中...");
	    voiceButton.setEnabled(false);

	    loadingLayout.setVisibility(View.VISIBLE);
	    loadingText.setText("\u6b63\u5728\u63d0\u4ea4...");

	    VoiceSendCallback cb = new VoiceSendCallback(this);
	    String time = String.format("%1$tY-%1$tm-%1$td %1$tH:%1$tM:%1$tS",
		    System.currentTimeMillis());

	    // Stages the voice row the way sendText stages text, but with isVoice "1", empty text, the
	    // local file path as url and the duration as seconds.
	    Map filters = ResultCallback.cache;

	    ResultCallback.cache.clear();
	    filters.put("isReply", "0");
	    filters.put("isVoice", "1");
	    filters.put("time", time);
	    filters.put("text", "");
	    filters.put("url", recordFilePath);
	    filters.put("second", String.valueOf(duration));
	    filters.put("isMM", roleId);
	    if ("0".equals(roleId)) {
		filters.put("mmid", "");
	    } else {
		filters.put("mmid", userId);
	    }

	    List dsets = ResultCallback.history;

	    PreferenceHelper prefs = PreferenceHelper
		    .getInstance(1);
	    // Unlike sendText, the name column here comes from user_login_name rather than user_name.
	    ResultCallback.history.clear();
	    dsets.add(contactId);
	    dsets.add(prefs.getString("user_login_name", ""));
	    dsets.add(time);
	    dsets.add("1");
	    dsets.add("");
	    dsets.add(recordFilePath);
	    dsets.add(String.valueOf(duration));
	    if("0".equals(roleId)){
		dsets.add("");
	    }
	    else{
		dsets.add(userId);
	    }
	    dsets.add(userId);
	    dsets.add(friendId);

	    AppLog.log("上传id:" + contactId);

	    File file = new File(recordFilePath); // 语音文件位置

	    DeviceInfo deviceInfo = DeviceInfo.getInstance(null, null);
	    String clientId = deviceInfo.getDeviceId();
	    String brand = deviceInfo.getManufacturer();
	    String system = deviceInfo.getOsRelease();
	    String version = deviceInfo.getVersionName();

	    String userName = prefs.getString("user_login_name", "");
	    String appId = LoginSession.userId;

	    String uid = userId;
	    if (StringUtils.isEmptyOrZero(uid)
		    && !StringUtils.isEmpty(LoginSession.userId)) {
		uid = LoginSession.userId;
	    }
	    if (StringUtils.isEmpty(userName)
		    && !StringUtils.isEmpty(LoginSession.userName)) {
		userName = LoginSession.userName;
	    }
	    // The third slot carries the duration and the fourth an empty text, where sendText sends
	    // "0" and the content.
	    String[] extras = { uid, friendId, String.valueOf(duration), "",
		    "0", "0", contactId, clientId, brand, system, version,
		    userName, appId };

	    // Uploads only if the recorder produced the file. Otherwise this branch restores the
	    // button and hides the overlay itself, leaving the staged cache and history as they are.
	    if (file.exists()) {

		ApiClient.submitComment(extras, file, cb);
	    } else {
		voiceButton.setEnabled(true);
		voiceButton.setText("\u6309\u4f4f \u8bf4\u8bdd");
		loadingLayout.setVisibility(View.GONE);

		AppLog.showToast("提交失败，录音获取失败！");
	    }
	}
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.layout_chat);
	// Assigned before any view setup. From here until onDestroy the static field is non-null.
	chatActivity = this;

	LinearLayout backForm = (LinearLayout) findViewById(R.id.layout_back_form);

	backForm.setOnClickListener(new ReturnClickListener(this));

	// 选择商家角色或者普通用户
	PreferenceHelper prefs = PreferenceHelper.getInstance(1);
	roleId = prefs.getString("user_roleId", "0");
	AppLog.log("isMM:" + roleId);

	// Each extra is read inside its own try, so a null getExtras() only skips that override.
	// Without an id extra, contactId stays null.
	try {
	    String text = getIntent().getExtras().getString("id");
	    if (!StringUtils.isEmpty(text)) {
		contactId = text;
	    }
	} catch (Exception e) {
	}
	AppLog.log("++ id:" + contactId);

	userId = PreferenceHelper.getInstance(1).getString(
		"user_id", "0");
	try {
	    String text = getIntent().getExtras().getString("uid");
	    if (!StringUtils.isEmpty(text)) {
		userId = text;
	    }
	} catch (Exception e) {
	}

	try {
	    String text = getIntent().getExtras().getString("fuid");
	    if (!StringUtils.isEmpty(text)) {
		friendId = text;
		AppLog.log("@@@@@@@@fuid: " + friendId);
	    }
	} catch (Exception e) {
	}

	listView = (ListView) findViewById(R.id.listView);

	listView.setCacheColorHint(0);
	listView.setBackgroundResource(R.drawable.nav_page);
	listView.setDivider(null);
	listView.setOnItemClickListener(new VoiceItemClickListener(this));
	// 加载条
	loadingLayout = (RelativeLayout) findViewById(R.id.layout_loading);
	// listView and loadingLayout must be bound by this point, because loadLocalMessages uses
	// listView and initData shows loadingLayout.
	loadingText = (TextView) findViewById(R.id.tv_loading);

	// 加载本地消息
	loadLocalMessages();

	// 从服务器获取消息
	initData();

	if (messages.size() > 0) {
	    // 自动跳到最后一条
	    listView.setSelection(messages.size() - 1);
	}

	// The remaining views are bound after the message load. inputEdit, voiceButton and voicePanel
	// stay null until here, so sendText and recording cannot run before this.
	voicePanel = (LinearLayout) findViewById(R.id.duijiangji);

	voiceAnim = (ImageView) findViewById(R.id.duijiangji_anmi);
	attachButton = (ImageView) findViewById(R.id.chatting_attach_btn);
	attachButton.setOnClickListener(new InputModeClickListener(this));
	wordCountView = (TextView) findViewById(R.id.chatting_wordcount_tv);
	AppLog.log("textView:" + wordCountView.getText().toString());
	inputEdit = (EditText) findViewById(R.id.chatting_content_et);
	inputEdit.addTextChangedListener(new InputWatcher(this));

	Button sendButton = (Button) findViewById(R.id.chatting_send_btn);
	sendButton.setOnClickListener(new SendClickListener(this));

	// 语音面板
	voicePanelLayout = (LinearLayout) findViewById(R.id.voice_panel_ll);
	textPanel = (LinearLayout) findViewById(R.id.text_panel_ll);
	voiceButton = (Button) findViewById(R.id.voice_record_bt);
	voiceButton.setOnTouchListener(new VoiceTouchListener(this));

    }

    @Override
    protected void onDestroy() {
	super.onDestroy();

	// Clears the static handle and releases any player left by playAudio.
	chatActivity = null;
	if (mediaPlayer != null)
	    mediaPlayer.release();
	AppLog.log("activity销毁了");
    }

    @Override
    protected void onPause() {
	super.onPause();
	paused = true;
    }

    @Override
    protected void onResume() {
	super.onResume();
	paused = false;
    }

    /**
     * Reset to 0 by startRecording and read by stopRecording to work out seconds.
     */
    int frameCount = 0;
    /**
     * Seven amplitude drawables, so valid indices run from 0 to 6.
     */
    int[] ampIcons = { R.drawable.amp1, R.drawable.amp2, R.drawable.amp3,
	    R.drawable.amp4, R.drawable.amp5, R.drawable.amp6, R.drawable.amp7 };

    /**
     * Created in field initialisers, so both handlers exist before onCreate runs.
     */
    public Handler imageHandler = new ChatImageHandler(this);

    public Handler handler = new ChatMessageHandler(this);

}
