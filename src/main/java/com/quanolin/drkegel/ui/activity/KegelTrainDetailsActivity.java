/*
 * Shows one training report passed in as a parcelable extra, and can save that report as a JPEG
 * image to the gallery. showTrainDetails fills the score views, then sends the entity's level
 * values as JSON to the course manager and parses the returned JSON into the text and the
 * suggestions list. Saving starts from the throttled button: onSavePictureClicked either requests
 * write permission or captures at once. captureReportImage draws the whole scroll content into a
 * file, which is then decoded and handed to the gallery helper.
 */
package com.quanolin.drkegel.ui.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.binding.TrainDetailsBinding;
import app.course.KegelCourseManager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.models.KegelReportNormInfo;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsDescEntity;
import com.quanolin.drkegel.report.entity.KegelTrainDetailsEntity;
import com.quanolin.drkegel.ui.adapter.SuggestAdapter;
import com.quanolin.drkegel.ui.base.KegelMvpBaseActivity;
import com.quanolin.drkegel.utils.BitmapFileUtils;
import com.quanolin.drkegel.utils.ImageUtils;
import com.quanolin.utils.ScreenUtils;
import com.quanolin.utils.ToastUtils;
import com.quanolin.drkegel.utils.ViewClickThrottle;

import course.CourseFormatter;

import java.io.File;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class KegelTrainDetailsActivity extends KegelMvpBaseActivity {

    private static final String EXTRA_PARAM = "PARAM";
    private KegelTrainDetailsEntity entity;
    private Gson gson;
    private TrainDetailsBinding binding;

    private RxPermissions permissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = TrainDetailsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initData();
        initView();
        initListener();
    }

    /**
     * The result is as wide as the wider input and as tall as both heights added: a 1080x500 top
     * and a 720x300 bottom give 1080x800, with the bottom drawn from y=500 and the area right of
     * the narrower one left transparent. Both inputs are recycled here, so callers must not use
     * them afterwards.
     */
    private Bitmap mergeBitmapsVertically(Bitmap topBitmap, Bitmap bottomBitmap) {
        int width = Math.max(topBitmap.getWidth(), bottomBitmap.getWidth());
        int height = topBitmap.getHeight() + bottomBitmap.getHeight();
        Bitmap mergedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);

        Canvas canvas = new Canvas(mergedBitmap);
        canvas.drawBitmap(topBitmap, 0, 0, null);
        canvas.drawBitmap(bottomBitmap, 0, topBitmap.getHeight(), null);

        if (!topBitmap.isRecycled()) {
            topBitmap.recycle();
        }
        if (!bottomBitmap.isRecycled()) {
            bottomBitmap.recycle();
        }

        return mergedBitmap;
    }

    @Nullable
    private File captureReportImage() {

        File screenShootFile=null;
        try {
            // The white background applies only while drawing; the finally block always puts back
            // the divider colour, even after an exception.
            binding.scrollBox.setBackgroundColor(Color.WHITE);
            File pictureFileDir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
            if (pictureFileDir == null) {
                // 如果存储设备不存在或未挂载，则使用应用程序的内部存储目录
                pictureFileDir = new File(getFilesDir(), "screenShoot");
            }
            // The name carries the current time in milliseconds so each capture gets its own file
            // under a "screenShoot" subfolder.
            screenShootFile = new File(pictureFileDir,
                    "screenShoot/trainReport" + System.currentTimeMillis() + ".jpg");

            // Sized from the scroll view's first child rather than the scroll view itself, so the
            // full scrolled content is captured and not just the visible part.
            Bitmap capture = Bitmap.createBitmap(binding.scrollBox.getWidth(),
                    binding.scrollBox.getChildAt(0).getHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(capture);
            canvas.drawColor(Color.WHITE);
            binding.scrollBox.draw(canvas);
            boolean saved = BitmapFileUtils.saveBitmapToFile(capture, screenShootFile,
                    Bitmap.CompressFormat.JPEG, true);

            if (!saved) {
                screenShootFile = null;
            }
        } catch (Exception e) {
            screenShootFile = null;
            e.printStackTrace();
        } finally {
            binding.scrollBox.setBackgroundColor(getResources().getColor(R.color.kegel_divider));
        }
        return screenShootFile;
    }

    /**
     * Called with the outcome of the runtime permission request; a denial shows the permission
     * dialog with the storage wording filled into the message.
     */
    private void onStoragePermissionResult(Boolean granted) throws Exception {
        if (granted) {
            File screenShootFile = captureReportImage();
            if (screenShootFile == null) {
                return;
            }
            // The gallery copy is made by decoding the JPEG just written, at quality 100.
            Bitmap show = BitmapFactory.decodeFile(screenShootFile.getAbsolutePath());
            ImageUtils.saveBitmapToGallery(activity,show, Bitmap.CompressFormat.JPEG,100,true);
            ToastUtils.showShortRes(R.string.kegelSavePictureSuccess);

        } else {
            showPermissionDialog(String.format(getString(R.string.kegelPermissionDialogMessage), getString(R.string.kegelPermissionDialogStorage)));
        }
    }
    private void onSavePictureClicked(View view) {

        String[] permissionsRequest = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        boolean writePermission =
                permissions.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // Permission is requested only on devices without scoped storage where write access is not
        // yet granted; in every other case the capture runs straight away.
        if (!ScreenUtils.isScopedStorage() && !writePermission) {
            permissions.request(permissionsRequest)
                    .subscribe(this::onStoragePermissionResult);
        } else {
            File screenShootFile = captureReportImage();
            if (screenShootFile == null) {
                return;
            }
            Bitmap show = BitmapFactory.decodeFile(screenShootFile.getAbsolutePath());
            ImageUtils.saveBitmapToGallery(activity,show, Bitmap.CompressFormat.JPEG,100,true);
            ToastUtils.showShortRes(R.string.kegelSavePictureSuccess);
        }
    }

    public static void start(Context context,KegelTrainDetailsEntity param){
        Intent intent = new Intent(context,KegelTrainDetailsActivity.class);
        intent.putExtra(EXTRA_PARAM,param);
        context.startActivity(intent);
    }

    private void initData() {
        // entity is null if the activity was started without the extra; initView checks for that
        // before showing anything.
        entity = getIntent().getParcelableExtra(EXTRA_PARAM);
        gson = new Gson();
    }

    private void initListener() {
        ViewClickThrottle.setDefaultThrottledClick(binding.savePictureBox,this::onSavePictureClicked);
    }

    private void initView() {
        binding.trainDetailTitle.setTitle(R.string.kegelTrainingDetails);
        if (entity!=null) {
            showTrainDetails(entity);
        }
        // Must exist before any click reaches onSavePictureClicked; onCreate calls initListener
        // after initView, which keeps that order.
        permissions = new RxPermissions(this);
    }

    public void showTrainDetails(KegelTrainDetailsEntity entity) {
        this.entity = entity;
        binding.trainDetailLevel.setText(String.format(getString(R.string.kegelDetailCourseInfo), CourseFormatter.getCourseName(entity.getCId()), entity.getCurrentLevel()));
        binding.tvScore.setText(String.valueOf(entity.getTotalScore()));
        binding.relaxDegree.setValue(String.valueOf(entity.getRelaxDegree()));
        binding.duraMax.setValue(String.valueOf(entity.getDuraMax()));
        binding.controlPower.setValue(String.valueOf(entity.getControlPower()));
        binding.maxGripPower.setValue(String.valueOf(entity.getGripMaxPower()));

        // Only the level fields go into this request; the raw values are shown directly above and
        // also feed the range cards below.
        JSONObject json = new JSONObject();
        try {
            json.put("c_id", entity.getCId());
            json.put("control_power_level", entity.getControlPowerLevel());
            json.put("dura_max_level", entity.getDuraMaxLevel());
            json.put("grip_max_power_level", entity.getGripMaxPowerLevel());
            json.put("relax_degree_level", entity.getRelaxDegreeLevel());
            json.put("total_score_level", entity.getTotalScoreLevel());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON that comes back is parsed as a description entity; when it parses to null,
        // every description and the plan text become empty and the suggestions list is left
        // without an adapter.
        String desc = KegelCourseManager.getInstance().getSuggestionsJson(json.toString());

        KegelTrainDetailsDescEntity desEntity = gson.fromJson(desc, KegelTrainDetailsDescEntity.class);

        // Each range arrives as a JSON array string and is parsed into a list of doubles for its
        // card; the same pattern repeats for the four metrics.
        List<Double> relaxDegreeRange = gson.fromJson(entity.getRelaxDegreeRange(), new TypeToken<List<Double>>() {}.getType());
        KegelReportNormInfo relaxDegree = new KegelReportNormInfo();
        relaxDegree.setTitle(getString(R.string.kegelRelaxDegree));
        relaxDegree.setValue(entity.getRelaxDegree());
        relaxDegree.setDesc(desEntity == null ? "" : desEntity.getRelaxDegreeDesc());
        relaxDegree.setRange(relaxDegreeRange);
        binding.cvRelaxDegree.setNormInfoData(relaxDegree);

        List<Double> duraMaxRange = gson.fromJson(entity.getDuraMaxRange(), new TypeToken<List<Double>>() {}.getType());
        KegelReportNormInfo duraMax = new KegelReportNormInfo();
        duraMax.setTitle(getString(R.string.kegelDuraMax));
        duraMax.setValue((float) entity.getDuraMax());
        duraMax.setDesc(desEntity == null ? "" : desEntity.getDuraMaxDesc());
        duraMax.setRange(duraMaxRange);
        binding.cvDuraMax.setNormInfoData(duraMax);

        List<Double> controlPowerRange = gson.fromJson(entity.getControlPowerRange(), new TypeToken<List<Double>>() {}.getType());
        KegelReportNormInfo controlPower = new KegelReportNormInfo();
        controlPower.setTitle(getString(R.string.kegelControlPowe));
        controlPower.setValue(entity.getControlPower());
        controlPower.setDesc(desEntity == null ? "" : desEntity.getControlPowerDesc());
        controlPower.setRange(controlPowerRange);
        binding.cvControlPower.setNormInfoData(controlPower);

        List<Double> maxGripPowerRange = gson.fromJson(entity.getGripMaxPowerRange(), new TypeToken<List<Double>>() {}.getType());
        KegelReportNormInfo maxGripPower = new KegelReportNormInfo();
        maxGripPower.setTitle(getString(R.string.kegelMaxGripPower));
        maxGripPower.setValue(entity.getGripMaxPower());
        maxGripPower.setDesc(desEntity == null ? "" : desEntity.getGripMaxPowerDesc());
        maxGripPower.setRange(maxGripPowerRange);
        binding.cvMaxGripPower.setNormInfoData(maxGripPower);

        binding.tvEvaluationPlan.setText(desEntity == null ? "" : desEntity.getProgramme());

        if (desEntity != null) {
            binding.rvDetailSuggest.setLayoutManager(new LinearLayoutManager(this));
            // Suggestions are themselves a JSON array string inside the description entity, parsed
            // into a list of strings for the adapter.
            List<String> mList = gson.fromJson(desEntity.getSuggestions(), new TypeToken<List<String>>() {}.getType());
            binding.rvDetailSuggest.setAdapter(new SuggestAdapter(mList));
        }
    }
}
