/*
 * Loads a training-course definition from the server or a saved copy, keeps the parsed course list
 * in memory, and turns it into the JSON strings and playback lists that callers ask for.
 * Construction runs a version check; on network success the full course is fetched when the
 * version differs, otherwise the saved file is read, and either path ends in parseCourse.
 * parseCourse fills levels and course, saves newer data to courseDir, starts the voice-pack
 * download and reports a state code to the ConnectionCallback listener. The query methods read
 * levels and the step lists from it, and they return empty or null results until a parse has
 * succeeded. prepareCourse maps a course level's steps to audio items, from either bundled raw
 * resources or the downloaded voice folder, and hands them to CoursePlayer.
 */
package app.course;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.v.magicmotion.R;

import callback.CourseMediaCallback;
import com.quanolin.utils.MainApplication;
import core.CourseItem;
import app.context.SpUtils;
import download.DownloadCallback;
import download.DownloadTask;
import download.DownloadVoiceTask;
import listener.ConnectionCallback;
import app.shared.ErrorCodes;
import app.shared.FileUtils;
import app.shared.LocaleManager;
import app.shared.Logger;
import app.voice.VoiceStorage;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import model.CourseData;
import model.CourseInfo;
import model.CourseStage;
import model.CourseStep;
import model.CourseText;

/**
 * desc: 玩法
 */
public class KegelCourseManager implements CourseMediaCallback.CourseReceiver {

    private static final String TAG = "KegelCourseManager";

    public Context context;
    /**
     * Single shared instance, created lazily by getInstance and cleared by release; a later
     * getInstance then builds a new one and runs the version check again.
     */
    public static KegelCourseManager instance;
    public Locale locale;
    public String defaultLanguage;
    public ConnectionCallback listener;
    /**
     * Code sent to the listener when no course could be loaded; it starts at -1 and is not changed
     * in this class.
     */
    public int lastState = -1;
    /**
     * Replaced with a new list at the start of each parseCourse, so it stays empty when parsing
     * fails before the course list is read.
     */
    public List<CourseInfo> levels;
    public CourseData course;
    /**
     * Assigned in checkCourseVersion, which the constructor calls, so parseCourse and
     * loadLocalCourse can rely on it once the instance exists.
     */
    public File courseDir;


    /**
     * The stored course language is read before the version check starts, because that check may
     * lead to parsing and voice download, and those look up the language.
     */
    private KegelCourseManager() {
        locale = new Locale(VoiceStorage.getCourseLanguage());
        defaultLanguage = Locale.US.getLanguage();
        context = MainApplication.getInstance().getContext();
        checkCourseVersion();
    }

    /**
     * No locking is done; two threads calling this at the same moment while instance is null could
     * each construct an instance and start a version check.
     */
    public static KegelCourseManager getInstance() {
        if (instance == null) {
            instance = new KegelCourseManager();
        }
        return instance;
    }


    /**
     * On success the listener is sent code 0. On failure the saved copy is parsed once with
     * isCache true, which stops any further retry, so this method recurses at most one level.
     */
    public final void parseCourse(String jsonCourse, boolean isCache /*是否是缓存数据*/) {

        // The list is reset first so that a parse that throws does not leave the previous course
        // list in place.
        levels = new ArrayList<>();
        try {
            Gson gson = new Gson();
            //解析课程数据
            course = gson.fromJson(jsonCourse, CourseData.class);
            levels = course.getInfo().getCourses();

            // The file is rewritten only when the parsed version is strictly greater than the
            // saved one. For example, saved 3 and parsed 4 writes, but parsed 3 or 2 leaves the
            // file and the stored number unchanged.
            int oldVersion = SpUtils.getInt("key_course_version", 0);
            if (course.getVersion() > oldVersion) {
                //覆盖保存课程文本
                FileUtils.writeFile(courseDir, jsonCourse);
                SpUtils.putInt("key_course_version", course.getVersion());
            }
            Logger.info(TAG, "parse course success");

            //下载多语言语音
            downloadVoice(course);
            // This runs after downloadVoice returns, and the download itself runs asynchronously,
            // so code 0 can reach the listener before the voice pack has arrived.
            notifyCourseState(0);
        } catch (Exception e) {
            Logger.error(TAG, "automaticResolution: " + e.getMessage());
            String data = FileUtils.readFile(courseDir);
            // Any exception above, including one thrown by downloadVoice, falls back to the saved
            // file once. When the input was already the cache or no saved file exists, nothing is
            // retried and lastState is reported.
            if (!TextUtils.isEmpty(data) && !isCache) {
                Logger.info(TAG, "load course media data");
                parseCourse(data, true);
            } else {
                notifyCourseState(lastState);
            }

        }

    }


    /*下载多语言语音*/
    public final void downloadVoice(CourseData media) {

        // The network test comes before the null test, so a null course with no connection returns
        // quietly instead of throwing.
        if (!isNetworkAvailable()) {
            Logger.error(TAG, "downLoad media no internet,use default voice");
            return;
        }

        if (media == null) {
            throw new NullPointerException("media is null");
        }

        String language = LocaleManager.getInstance().getCourseLanguage();
        Logger.info(TAG, "voice language: " + language);
        //获取匹配到多语言语音地址
        String voiceUrl = media.getVoiceUrls().get(language);
        if (TextUtils.isEmpty(voiceUrl)) {
            Logger.error(TAG, "voice url is null,use default voice");
            return;
        }

        //判断语音文件是否存在
        if (isMediaEmpty()) {
            // A download starts only when the voice folder has no files. The request URL is the
            // mapped value with "voice.zip" appended, so the mapped value has to end in a path
            // separator.
            new DownloadVoiceTask(new DownloadCallback() {
                @Override
                public void onSuccess(String zipPath) {
                    Logger.info(TAG, "download voice success");
                    try {
                        // The archive is unpacked into the current voice folder. The finally block
                        // deletes the zip only if that folder now contains files, so a failed
                        // unzip leaves the zip on disk.
                        FileUtils.unzip(zipPath, VoiceStorage.getVoiceDir().getPath());
                    } catch (IOException e) {
                        Logger.error(TAG, e.getMessage());
                        e.printStackTrace();
                    } finally {
                        if (!isMediaEmpty()) {
                            Logger.info(TAG, "unzip success,delete zip is " + FileUtils.deleteFile(zipPath));
                        }
                    }

                }

                @Override
                public void onStart() {
                    Logger.info(TAG, "download voice start");

                }

                @Override
                public void onError(String msg) {
                    Logger.error(TAG, "download course voice:" + msg);
                }
            }).execute(voiceUrl + "voice.zip");
        } else {
            Logger.error(TAG, "voice file existed");
        }
    }

    /*匹配语言描述*/
    public final List<String> getDescription(@NonNull CourseText item) {

        // Looks up the list for the current course language and falls back to the defaultLanguage
        // entry only when the lookup returns null. It returns null when the item has no
        // descriptions map at all, or when neither language is present.
        List<String> desc;
        if (item.getDescriptions() != null) {
            desc = item.getDescriptions().get(LocaleManager.getInstance().getCourseLanguage());
        } else {
            Logger.error(TAG, "desc is null");
            return null;
        }

        //没有匹配到，使用英文
        if (desc == null) {
            desc = item.getDescriptions().get(defaultLanguage);
        }
        return desc;
    }

    /*匹配语言评价*/
    public final List<String> getEvaluation(@NonNull CourseText item) {

        // Works the same way as getDescription but on the evaluations map. getSuggestionsJson
        // takes both lists from the same CourseText and indexes them with the same level.
        List<String> evaluation;
        if (item.getEvaluations() != null) {
            evaluation = item.getEvaluations().get(LocaleManager.getInstance().getCourseLanguage());
        } else {
            Logger.error(TAG, "evaluation is null");
            return null;
        }
        //没有匹配到，使用英文
        if (evaluation == null) {
            evaluation = item.getEvaluations().get(defaultLanguage);
        }
        return evaluation;
    }

    /*检测课程版本*/
    public final void checkCourseVersion() {
        // courseDir is a file named "course" directly in the app's files directory, not a folder,
        // and it holds the raw course JSON.
        File path = MainApplication.getInstance().getContext().getFilesDir();
        courseDir = new File(path, "course");

        // With no connection the saved course is read straight away; with a connection the saved
        // course is read only after the version request fails or reports a matching version.
        if (isNetworkAvailable()) {
            new DownloadTask(new DownloadCallback() {
                @Override
                public void onSuccess(String data) {
                    Logger.info(TAG, "check course version success");
                    try {
                        Gson gson = new Gson();
                        CourseData news = gson.fromJson(data, CourseData.class);
                        int version = news.getVersion();
                        //从服务器获取数据版本和文件，下载最新版本
                        if (SpUtils.getInt("key_course_version", 0) != version) {
                            // Any difference in version, higher or lower than the saved number,
                            // fetches the full course. parseCourse then overwrites the saved copy
                            // only when the new version is greater.
                            new DownloadTask(new CourseMediaCallback(KegelCourseManager.this)).execute("course/media");
                        } else {
                            Logger.info(TAG, "use local course");
                            loadLocalCourse();
                        }
                    } catch (Exception e) {
                        Logger.error(TAG, "check version error:" + e.getMessage());
                        // A malformed version response, for example null data making news null,
                        // lands here and falls back to the saved course.
                        loadLocalCourse();
                    }
                }

                @Override
                public void onStart() {
                    Logger.info(TAG, "check course version start");
                }

                @Override
                public void onError(String msg) {
                    Logger.error(TAG, msg);
                    loadLocalCourse();
                }
            }).execute("course/version");
        } else {
            Logger.error(TAG, "no internet");
            //无网络，从本地获取数据
            loadLocalCourse();
        }

    }

    /*根据提示评估推荐方案*/
    public String getSuggestionsJson(@NonNull String programmeInfo) {
        // Returns "" when no course in levels has the requested id, or when any step throws.
        // Thrown cases include a level out of range, a missing description or evaluation list, and
        // malformed input JSON.
        try {

            int courseId, relaxDegreeLevel, durationLevel, controlLevel, gripLevel, scoreLevel;
            // Each of the six inputs is optional and defaults to 1, so "{}" asks for course 1 with
            // every level at 1.
            JSONObject object = new JSONObject(programmeInfo);
            JSONObject program = new JSONObject();

            //不传值，默认ID为1
            courseId = object.has("c_id") ? object.getInt("c_id") : 1;
            //未传放松度等级，默认为 1
            relaxDegreeLevel = object.has("relax_degree_level") ? object.getInt("relax_degree_level") : 1;
            //未传时长等级，默认为 1
            durationLevel = object.has("dura_max_level") ? object.getInt("dura_max_level") : 1;
            //未传控制力等级，默认为 1
            controlLevel = object.has("control_power_level") ? object.getInt("control_power_level") : 1;
            //未传力度等级，默认为 1
            gripLevel = object.has("grip_max_power_level") ? object.getInt("grip_max_power_level") : 1;
            //未传总分评级，默认为 1
            scoreLevel = object.has("total_score_level") ? object.getInt("total_score_level") : 1;

            //使用传入的课程ID查找对应的课程
            CourseInfo item = null;
            // The match here is on CourseInfo.getId(), unlike getCourseItems, which picks a course
            // by its position in the list.
            if (levels != null && levels.size() > 0) {
                for (CourseInfo etLevelCourse : levels) {
                    if (etLevelCourse.getId() == courseId) {
                        item = etLevelCourse;
                        break;
                    }
                }
            }

            // Each level is 1-based. With relax_degree_level 2 and a three-entry description list,
            // the check passes and index 1, the second entry, is used; a level of 0 or 4 throws
            // and the method returns "".
            if (item != null) {

                //添加对应的放松度等级描述
                List<String> relaxDegreeDescription = getDescription(item.getRelaxDegree());
                if (relaxDegreeLevel > relaxDegreeDescription.size() || relaxDegreeLevel < 1) {
                    throw new IllegalArgumentException("relax_degree_level取值无效:" + relaxDegreeLevel);
                }
                program.put("relax_degree_desc", relaxDegreeDescription.get(relaxDegreeLevel - 1));

                //添加对应的时长等级描述
                List<String> durationDescription = getDescription(item.getDuration());
                if (durationLevel > durationDescription.size() || durationLevel < 1) {
                    throw new IllegalArgumentException("dura_max_level取值无效:" + durationLevel);
                }
                program.put("dura_max_desc", durationDescription.get(durationLevel - 1));

                //添加对应的控制力等级描述
                List<String> controlPowerDescription = getDescription(item.getControlPower());
                if (controlLevel > controlPowerDescription.size() || controlLevel < 1) {
                    throw new IllegalArgumentException("control_power_level取值无效:" + controlLevel);
                }
                program.put("control_power_desc", controlPowerDescription.get(controlLevel - 1));


                //添加对应的力度等级描述
                List<String> gripPowerDescription = getDescription(item.getGripPower());
                if (gripLevel > gripPowerDescription.size() || gripLevel < 1) {
                    throw new IllegalArgumentException("grip_max_power_level取值无效:" + gripLevel);
                }
                program.put("grip_max_power_desc", gripPowerDescription.get(gripLevel - 1));

                //添加对应的总评分等级描述
                List<String> totalScoreDescription = getDescription(item.getTotalScore());
                if (scoreLevel > totalScoreDescription.size() || scoreLevel < 1) {
                    throw new IllegalArgumentException("total_score_level取值无效:" + scoreLevel);
                }
                program.put("total_score_desc", totalScoreDescription.get(scoreLevel - 1));


                //添加对应的评语方案
                List<String> evaluation = getEvaluation(item.getTotalScore());
                // The total score level picks both the total_score_desc entry from the
                // descriptions and the programme text from the evaluations of the same CourseText.
                if (scoreLevel > evaluation.size() || scoreLevel < 1) {
                    throw new IllegalArgumentException("total_score_level取值无效:" + scoreLevel);
                }
                program.put("programme", evaluation.get(scoreLevel - 1));

                //添加对应的建议列表
                String[] suggestions = new String[4];
                // Suggestion order is relax, grip, control, duration, which differs from the order
                // in which the descriptions were added above.
                List<String> relaxTag = getEvaluation(item.getRelaxDegree());
                if (relaxDegreeLevel > relaxTag.size() || relaxDegreeLevel < 1) {
                    throw new IllegalArgumentException("relax_degree_level取值无效:" + relaxDegreeLevel);
                }

                suggestions[0] = relaxTag.get(relaxDegreeLevel - 1);
                List<String> gripTag = getEvaluation(item.getGripPower());
                if (gripLevel > gripTag.size() || gripLevel < 1) {
                    throw new IllegalArgumentException("grip_max_power_level取值无效:" + gripLevel);
                }
                suggestions[1] = gripTag.get(gripLevel - 1);
                List<String> controlTag = getEvaluation(item.getControlPower());
                if (controlLevel > controlTag.size() || controlLevel < 1) {
                    throw new IllegalArgumentException("control_power_level取值无效:" + controlLevel);
                }
                suggestions[2] = controlTag.get(controlLevel - 1);
                List<String> timeTag = getEvaluation(item.getDuration());
                if (durationLevel > timeTag.size() || durationLevel < 1) {
                    throw new IllegalArgumentException("dura_max_level取值无效:" + durationLevel);
                }
                suggestions[3] = timeTag.get(durationLevel - 1);
                JSONArray jsonArray = new JSONArray();
                for (String sug : suggestions) {
                    jsonArray.put(sug);
                }
                // The suggestions array is stored as its JSON text, a string value, rather than as
                // a nested array.
                program.put("suggestions", jsonArray.toString());
                return program.toString();
            }
        } catch (Exception ex) {
            Logger.error(TAG, ex.toString());
        }
        return "";
    }

    /*加载本地训练课程*/
    public final void loadLocalCourse() {
        // The listener is told the check finished before the enable flag is read, so it gets this
        // signal even when no course will be loaded.
        if (listener != null) {
            listener.onCourseLoadChecked(true);
        } else {
            Logger.error(TAG, "load course listener is null");
        }
        //判断总开关状态
        if (SpUtils.getBoolean("key_enable", false)) {

            // The file is read on a background thread, and parsing runs in onPostExecute on the
            // main thread, so parseCourse and the listener callbacks run there.
            new AsyncTask<Void, Void, String>() {
                @Override
                protected String doInBackground(Void... voids) {
                    return FileUtils.readFile(courseDir);
                }

                @Override
                protected void onPostExecute(String courseString) {
                    super.onPostExecute(courseString);
                    Logger.info(TAG, "read course end，parse course");
                    //解析数据
                    if (!TextUtils.isEmpty(courseString)) {
                        Logger.info(TAG, "load course media data");
                        // The saved text is parsed with isCache true, so a corrupt saved file
                        // reports lastState instead of trying to read the same file again.
                        parseCourse(courseString, true);
                    } else {
                        notifyCourseState(lastState);
                        Logger.error(TAG, "course empty");
                    }
                }

                @Override
                protected void onPreExecute() {
                    super.onPreExecute();
                    Logger.info(TAG, "start read course data");
                }
            }.execute();
        } else {
            // When the enable flag is false or missing, the listener gets lastState and no file is
            // read.
            notifyCourseState(lastState);
            Logger.error(TAG, "key invalid");
        }
    }

    //获取课程列表
    public String getCourseListJson() {

        // Returns "[]" when levels is null or empty. Courses whose JSON build throws are logged
        // and left out, so the array can be shorter than levels.
        JSONArray jCoursesArr = new JSONArray();

        if (levels != null && levels.size() > 0) {
            String language = LocaleManager.getInstance().getCourseLanguage();
            for (CourseInfo info : levels) {
                try {
                    JSONObject course = new JSONObject();
                    course.put("c_id", info.getId());
                    // The fallback runs on a null or empty string. For example, if the course
                    // language has no name entry, or its entry is "", the defaultLanguage name is
                    // used.
                    String name = info.getNames().get(language);
                    if (TextUtils.isEmpty(name)) {
                        name = info.getNames().get(defaultLanguage);
                    }
                    course.put("c_name", name);
                    String desc = info.getDescriptions().get(language);
                    if (TextUtils.isEmpty(desc)) {
                        desc = info.getDescriptions().get(defaultLanguage);
                    }

                    course.put("c_desc", desc);
                    course.put("c_max_level", info.getMaxLevel());
                    jCoursesArr.put(course);

                } catch (JSONException e) {
                    // Only JSONException is caught inside the loop, so a null names or
                    // descriptions map throws out of the method instead.
                    Logger.error(TAG, "course is error:" + e.getMessage());
                    e.printStackTrace();
                }

            }

        } else {
            Logger.error(TAG, "course is empty");
        }
        return jCoursesArr.toString();
    }

    /*获取课程训练统计数据*/
    public String getStatsJson(int courseId, int level) {
        // An invalid course or level gives c_time 0 and c_step_count 0, while c_total_set is still
        // 3 and c_set_array is empty.
        JSONObject stats = new JSONObject();
        try {

            int totalTime = 0;
            int targetCount = 0;
            //训练总时间
            List<CourseStep
                    > courseStep = getCourseItems(courseId, level);
            if (courseStep != null && courseStep.size() > 0) {
                Iterator<CourseStep> iterator = courseStep.iterator();
                while (iterator.hasNext()) {
                    totalTime += iterator.next().getDuration();
                }
            }
            // Sums the durations of every step in the level, marker steps included, not only the
            // exercise steps.
            stats.put("c_time", totalTime);
            //总组数
            int countOfEachRound = 3;   //目前默认为三组
            stats.put("c_total_set", countOfEachRound);
            //收缩步骤数（类型 1003、1005）
            List<CourseStep
                    > mediaList = getCourseItems(courseId, level);
            if (mediaList != null && mediaList.size() > 0) {
                for (CourseStep bean : mediaList) {
                    if (bean.getType() == 1003 || bean.getType() == 1005) {
                        targetCount++;
                    }
                }
            }
            stats.put("c_step_count", targetCount);
            // buildSetArray fetches the same step list a third time and returns one summary per
            // set it can find.
            stats.put("c_set_array", buildSetArray(courseId, level));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return stats.toString();
    }

    public final JSONArray buildSetArray(int courseId, int level) {
        // Each marker keeps the index of its last occurrence, and any marker that is absent stays
        // at 0.
        JSONArray jSetArray = new JSONArray();
        List<CourseStep> courseStep = getCourseItems(courseId, level);
        if (courseStep != null && courseStep.size() > 0) {
            //1100/1200/1300 为各组开始，1101/1201/1301 为各组结束
            int firstSets = 0, firstSetEnds = 0, secondSets = 0, secondSetEnds = 0, thirdSets = 0, thirdSetEnds = 0;
            // Example: 1100 at index 4 and 1101 at index 10 give subList(6, 10), which holds steps
            // 6 to 9. The start marker and the step right after it are skipped, and the end marker
            // is excluded.
            for (int i = 0; i < courseStep.size(); i++) {
                if (courseStep.get(i).getType() == 1100) {
                    firstSets = i;
                } else if (courseStep.get(i).getType() == 1101) {
                    firstSetEnds = i;
                } else if (courseStep.get(i).getType() == 1200) {
                    secondSets = i;
                } else if (courseStep.get(i).getType() == 1201) {
                    secondSetEnds = i;
                } else if (courseStep.get(i).getType() == 1300) {
                    thirdSets = i;
                } else if (courseStep.get(i).getType() == 1301) {
                    thirdSetEnds = i;
                }
            }
            // With both markers absent, 0 + 2 <= 0 fails, so that set is left out. Adjacent
            // markers, such as start 4 and end 6, give an empty sublist and a summary with time 0.
            if (firstSets + 2 <= firstSetEnds) {
                jSetArray.put(buildSetSummary(courseStep.subList(firstSets + 2, firstSetEnds)));
            }
            if (secondSets + 2 <= secondSetEnds) {
                jSetArray.put(buildSetSummary(courseStep.subList(secondSets + 2, secondSetEnds)));
            }
            if (thirdSets + 2 <= thirdSetEnds) {
                jSetArray.put(buildSetSummary(courseStep.subList(thirdSets + 2, thirdSetEnds)));
            }
        }
        return jSetArray;
    }

    /**
     * time counts every step's duration, but list only gets entries for types 1003 to 1006. For
     * example, steps 1003 (3 s), 1004 (2 s) and 1001 (1 s) give time 6 and list [0,0,0,1,1].
     */
    public final JSONObject buildSetSummary(List<CourseStep> courseSteps) {
        int time;
        time = 0;
        JSONObject obj = new JSONObject();
        JSONArray list = new JSONArray();
        for (CourseStep item : courseSteps) {
            time += item.getDuration();
            //收缩每秒记 0，放松每秒记 1
            if (item.getType() == 1003 || item.getType() == 1005) {
                // One entry is added per whole unit of getDuration, so a zero or negative duration
                // adds nothing.
                for (int i = 0; i < item.getDuration(); i++) {
                    list.put(0);
                }
            } else if (item.getType() == 1004 || item.getType() == 1006) {
                for (int i = 0; i < item.getDuration(); i++) {
                    list.put(1);
                }
            }
        }
        try {
            obj.put("time", time);
            obj.put("list", list);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return obj;
    }


    public void prepareCourse(int courseId, int level) {
        // Only the course id is saved, not the level. An invalid id or level gives a null step
        // list, so CoursePlayer receives an empty item list.
        Logger.info(TAG, "course id:" + courseId + ",level:" + level);
        //保存课程参数
        SpUtils.putInt("key_course_info", courseId);
        //训练时提示音、训练音乐、目标时间
        List<CourseStep> beanList = getCourseItems(courseId, level);
        //解析播放音频
        ArrayList<CourseItem> mediaItem = parseMediaData(beanList);
        //播放音频赋值
        CoursePlayer.getInstance(context).items = mediaItem;
    }

    /**
     * Chooses bundled raw resources when the voice folder is empty, and files from that folder
     * otherwise. Each step becomes exactly one CourseItem, even when no sound matches its type.
     */
    private ArrayList<CourseItem> parseMediaData(List<CourseStep> beanList) {
        //创建并设置待播放列表
        ArrayList<CourseItem> mediaItemList = new ArrayList<>();

        // This test reads the voice folder again on each call, so a pack that finishes unpacking
        // between two calls changes which branch is taken.
        if (isMediaEmpty()) {//如果文件不存在，播放默认音频
            Logger.error(TAG, "media res file is empty，use default media");
            //设置音频资源ID
            if (beanList != null && beanList.size() > 0) {
                for (CourseStep bean : beanList) {
                    // Types not listed in the switch keep -1, which the duration code below treats
                    // as having no sound.
                    int musicResId = -1;
                    switch (bean.getType()) {
                        case 1001:
                            musicResId = R.raw.begin;
                            break;
                        case 1004:
                            musicResId = R.raw.relax;
                            break;
                        case 1003:
                            musicResId = R.raw.tense;
                            break;
                        case 1006:
                            musicResId = R.raw.da;
                            break;
                        case 1005:
                            musicResId = R.raw.di;
                            break;

                        case 1101:
                        case 1201:

                            int[] resId1 = {R.raw.rest1, R.raw.rest2, R.raw.rest3, R.raw.rest4};
                            // A new Random for each step.
                            Random r1 = new Random();
                            musicResId = resId1[r1.nextInt(resId1.length)];
                            break;

                        case 1007:
                            int[] resId = {R.raw.set3end, R.raw.set3end1, R.raw.set3end2, R.raw.welldone, R.raw.good};
                            // Seeding with the current time in milliseconds means two picks made
                            // in the same millisecond get the same choice.
                            Random r = new Random(System.currentTimeMillis());
                            musicResId = resId[r.nextInt(resId.length)];

                            break;

                        case 1300:
                            int[] resId2 = {R.raw.set3begin, R.raw.set3begin2, R.raw.set3begin3};
                            Random r2 = new Random(System.currentTimeMillis());
                            musicResId = resId2[r2.nextInt(resId2.length)];
                            break;

                        case 1100:
                            musicResId = R.raw.set1begin;
                            break;

                        case 1200:
                            musicResId = R.raw.set2begin;
                            break;

                    }
                    // For types that ErrorCodes.isRecoverableCode accepts, the step's own duration
                    // is used as is and no audio is probed.
                    int mediaTime = 0;

                    //设置音频目标时间
                    if (ErrorCodes.isRecoverableCode(bean.getType())) {
                        //目标时间处理
                        mediaTime = bean.getDuration();
                    } else {
                        //读取音频时长（秒），并缓存
                        int musicDuration;
                        // Durations are cached in ErrorCodes.intCodeMap by resource id. A failed
                        // read caches 0, and -1 is never probed or cached.
                        if (ErrorCodes.intCodeMap.containsKey(musicResId)) {
                            musicDuration = ErrorCodes.intCodeMap.get(musicResId);
                        } else if (musicResId != -1) {
                            // The resource is opened through an android.resource URI built from
                            // the package name and the resource id, and the player is always
                            // released in finally.
                            MediaPlayer player = new MediaPlayer();
                            try {
                                Uri uri = Uri.parse("android.resource://" + context.getPackageName() + "/" + musicResId);
                                player.setDataSource(context, uri);
                                player.setAudioStreamType(AudioManager.STREAM_MUSIC);
                                player.prepare();
                                // Milliseconds are turned into whole seconds plus one. For
                                // example, 2500 ms gives 3 and 2000 ms also gives 3, so a sound
                                // never gets less time than it plays.
                                musicDuration = player.getDuration() / 1000 + 1;
                            } catch (IOException e) {
                                e.printStackTrace();
                                musicDuration = 0;
                            } finally {
                                player.release();
                            }
                            ErrorCodes.intCodeMap.put(musicResId, musicDuration);
                        } else {
                            musicDuration = 0;
                        }
                        // The item lasts for the longer of the sound and the step. A 3 s sound on
                        // a 5 s step gives 5, and the same sound on a 1 s step gives 3.
                        mediaTime = Math.max(musicDuration, bean.getDuration());

                    }
                    Logger.info(TAG, "getMediaObjectList resId media type : " + bean.getType() + ",mediaTime" + mediaTime + ",musicResId:" + musicResId);
                    mediaItemList.add(new CourseItem(bean.getType(), mediaTime, musicResId));
                }
            } else {
                Logger.error(TAG, "beanList is empty，use default media");
            }
        } else {
            //文件存在，播放下载的语音
            //设置音频资源路径
            if (beanList != null && beanList.size() > 0) {
                // The folder is listed once per step, and when listing returns null the path stays
                // "", which later fails the exists test and gives a sound length of 0.
                for (CourseStep bean : beanList) {
                    String musicResPath = "";
                    File file = VoiceStorage.getVoiceDir();
                    // VoiceStorage.getVoiceDir() is used both here and in isMediaEmpty, so both
                    // checks look at the same language folder.
                    if (file.listFiles() == null) {
                        Logger.error(ErrorCodes.TAG, "MediaResFile is null: ");
                    } else {
                        switch (bean.getType()) {
                            case 1001:
                                musicResPath = file.getAbsolutePath() + "/begin.mp3";
                                break;
                            case 1004:
                                musicResPath = file.getAbsolutePath() + "/relax.mp3";
                                break;
                            case 1003:
                                musicResPath = file.getAbsolutePath() + "/tense.mp3";
                                break;
                            case 1006:
                                musicResPath = file.getAbsolutePath() + "/da.mp3";
                                break;
                            case 1005:
                                musicResPath = file.getAbsolutePath() + "/di.mp3";
                                break;
                            case 1101:
                            case 1201:
                                String[] pathArray = new String[]{file.getAbsolutePath() + "/rest1.mp3",
                                        file.getAbsolutePath() + "/rest2.mp3",
                                        file.getAbsolutePath() + "/rest3.mp3",
                                        file.getAbsolutePath() + "/rest4.mp3"
                                };
                                Random r = new Random();
                                musicResPath = pathArray[r.nextInt(pathArray.length)];
                                break;

                            case 1100:
                                musicResPath = file.getAbsolutePath() + "/set1begin.mp3";
                                break;
                            case 1200:
                                musicResPath = file.getAbsolutePath() + "/set2begin.mp3";
                                break;
                            case 1300:
                                String[] paths = new String[]{file.getAbsolutePath() + "/set3begin.mp3",
                                        file.getAbsolutePath() + "/set3begin2.mp3",
                                        file.getAbsolutePath() + "/set3begin3.mp3"
                                };
                                Random r2 = new Random(System.currentTimeMillis());
                                musicResPath = paths[r2.nextInt(paths.length)];
                                break;
                            case 1007:
                                String[] pArray = new String[]{file.getAbsolutePath() + "/set3end.mp3",
                                        file.getAbsolutePath() + "/set3end1.mp3",
                                        file.getAbsolutePath() + "/set3end2.mp3",
                                        file.getAbsolutePath() + "/welldone.mp3",
                                        file.getAbsolutePath() + "/good.mp3"
                                };

                                Random r1 = new Random(System.currentTimeMillis());
                                musicResPath = pArray[r1.nextInt(pArray.length)];
                                break;
                            default:
                                // "-1" marks a type with no voice file. Because no such file
                                // exists, its length is not probed and mediaTime falls back to the
                                // step duration.
                                musicResPath = "-1";
                                break;

                        }
                    }

                    int mediaTime = 0;

                    if (ErrorCodes.isRecoverableCode(bean.getType())) {
                        //目标时间处理
                        mediaTime = bean.getDuration();
                    } else {
                        //判断前段播放的音乐文件是否存在
                        int musicDuration = 0;
                        // A missing file, for example a rest clip left out of the pack, is not
                        // cached, so it is checked again for each later step that picks it.
                        File mediaFile = new File(musicResPath);
                        if (mediaFile.exists()) {
                            if (ErrorCodes.stringCodeMap.containsKey(musicResPath)) {
                                musicDuration = ErrorCodes.stringCodeMap.get(musicResPath);
                            } else if (!musicResPath.equals("-1")) {
                                MediaPlayer player = new MediaPlayer();
                                try {
                                    player.setDataSource(musicResPath);
                                    player.prepare();
                                    // A reported length of 0 stays 0 instead of becoming 1 as in
                                    // the resource branch. A read that fails is cached as 0, so
                                    // that path is never probed again.
                                    int duration = player.getDuration();
                                    if (duration != 0) {
                                        musicDuration = duration / 1000 + 1;
                                    }
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    Logger.error(ErrorCodes.TAG, "getMusicDurationForPath error : " + e.getMessage());
                                } finally {
                                    player.release();
                                }
                                ErrorCodes.stringCodeMap.put(musicResPath, musicDuration);
                            }
                        }
                        // As in the resource branch, the longer of the file length and the step
                        // duration is used. A 0 from a missing or unreadable file leaves the step
                        // duration.
                        mediaTime = Math.max(musicDuration, bean.getDuration());

                    }
                    Logger.info(TAG, "getMediaObjectList path media type : " + bean.getType() + ",mediaTime:" + mediaTime + ",musicResPath:" + musicResPath);
                    mediaItemList.add(new CourseItem(bean.getType(), mediaTime, musicResPath));
                }
            } else {
                Logger.error(TAG, "beanList is empty，use default media");
            }
        }
        return mediaItemList;
    }

    /**
     * A change is detected by comparing language and country. The resolved language is saved; the
     * voice folder is per language (voice/<language>), so downloadVoice fetches a pack only when
     * the new language has none yet.
     */
    public void changeLocale(Locale locale) {

        // The comparison uses only language and country, so locales that differ only in variant or
        // script count as the same and are ignored.
        if (this.locale.getLanguage().equals(locale.getLanguage()) && this.locale.getCountry().equals(locale.getCountry())) {
            Logger.info(TAG, "same locale");
        } else {
            this.locale = locale;
            //根据语言环境解析课程语言
            String language = LocaleManager.getInstance().resolveAppLanguage(this.locale);
            //保存匹配的语言
            SpUtils.putString("key_course_language", language);

            //重新下载语音
            if (course != null) {
                downloadVoice(course);
            }
        }
    }


    /**
     * Codes come from parseCourse (0 on success) and from lastState on failure paths. When no
     * listener is set the code is only logged and is not kept for later.
     */
    public final void notifyCourseState(int code) {
        if (listener != null) {
            listener.onCourseLoaded(code);
        } else {
            Logger.error(TAG, "course listener is null");
        }
    }


    /*判断语音文件是否存在*/
    public final boolean isMediaEmpty() {
        // A folder that does not exist also counts as empty, because listFiles returns null for
        // it.
        File mediaDir = VoiceStorage.getVoiceDir();
        File[] files = mediaDir.listFiles();
        return files == null || files.length == 0;
    }


    /*获取课程步骤*/
    public final List<CourseStep
            > getCourseItems(int courseId, int level) {
        // Returns null, not an empty list, for an invalid course id or level, and every caller
        // checks for null before iterating.
        List<CourseStep> courseStep = null;
        // courseId is used as a 1-based position in levels. For example, id 2 means levels.get(1),
        // whatever getId() that entry reports.
        if (levels != null && courseId >= 1 && courseId <= levels.size()) {
            CourseInfo info = levels.get(courseId - 1);
            List<CourseStage> stages = info.getStages();
            if (level >= 1 && stages != null && level <= stages.size()) {
                courseStep = stages.get(level - 1).getSteps();
            }
        } else {
            Logger.error(TAG, "getML course:" + levels + ",id:" + courseId + ",level:" + level);
        }
        return courseStep;
    }


    /*判断网络状态*/
    public final boolean isNetworkAvailable() {
        // Only the active network's reported availability is checked, so a connected network with
        // no actual internet access still counts as available.
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isAvailable();
    }

    /**
     * Runs the whole version check again on the current instance: a network fetch, or a read of
     * the saved course, followed by parsing.
     */
    public void reload() {
        checkCourseVersion();
    }

    /**
     * Only the static reference is cleared. This object keeps its listener and data, and callers
     * still holding it can keep using it.
     */
    public void release() {
        if (instance != null) {
            instance = null;
        }
    }

    /**
     * Set this before the load finishes if state codes are wanted, because codes sent while it is
     * null are only logged.
     */
    public void setListener(ConnectionCallback listener) {
        this.listener = listener;
    }
}
