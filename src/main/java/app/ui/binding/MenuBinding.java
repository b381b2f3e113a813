/*
 * Collects direct references to the views of the menu layout so callers can reach them without
 * searching the view tree again. An instance comes from one of the two inflate methods, which
 * inflate R.layout.menu and pass the new view to bind, or from calling bind on a view tree the
 * caller already has. bind looks up each required view by ID in a fixed order and builds the
 * instance only when every lookup returns non-null. The first missing ID stops the chain and is
 * reported in a NullPointerException. The root must be a ConstraintLayout, and it is stored twice:
 * as the private root and as the public menuLayout.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.core.widget.NestedScrollView;

import app.viewbinding.RootBinding;
import app.viewbinding.ViewFinder;

import com.v.magicmotion.R;
import com.quanolin.widget.CircularImageView;
import com.quanolin.widget.MaskableImageView;
import com.quanolin.widget.autofittext.AutofitTextView;

/**
 * The class is final and its constructor private, so bind is the only code that creates instances,
 * and every public field then holds a view that bind found. The fields are final, so a binding
 * keeps pointing at the same view objects for its whole life, even if one of those views is later
 * removed from the tree or the tree is inflated again.
 */
public final class MenuBinding implements RootBinding {
    /**
     * Top-level view of the layout, returned by getRoot. bind casts the view it is given to
     * ConstraintLayout, so a root of any other type fails with a ClassCastException once the
     * lookups reach menuFrame, or with the missing-view error if an earlier ID is absent.
     */
    @NonNull
    private final ConstraintLayout root;
    /**
     * Bound from R.id.alarmBox, the first ID that bind checks. If the layout lacks it, no other
     * view is searched and the error names alarmBox.
     */
    @NonNull
    public final RelativeLayout alarmBox;
    /**
     * Bound from R.id.alarm_iv. Many fields here are the camel-case form of an underscored ID, but
     * the lookup uses only the constant in bind. Renaming an ID in the layout therefore means
     * changing that constant too, whatever the field is called.
     */
    @NonNull
    public final CircularImageView alarmIv;
    /**
     * A plain TextView, bound from R.id.alarm_time, unlike the AutofitTextView labels around it.
     * The declared type must match the class used in the layout, because the lookup result is
     * assigned to this type.
     */
    @NonNull
    public final TextView alarmTime;
    /**
     * Bound from R.id.alarm_tv, the fourth lookup in bind.
     */
    @NonNull
    public final AutofitTextView alarmTv;
    /**
     * Spelled as in its ID, R.id.avater_image. Correcting the spelling safely means changing the
     * layout ID, the constant in bind, this field and every caller together.
     */
    @NonNull
    public final CircularImageView avaterImage;
    /**
     * Bound from R.id.controlBox. It is the first of the control views, which bind checks early,
     * right after the alarm views and avaterImage.
     */
    @NonNull
    public final RelativeLayout controlBox;
    /**
     * A ConstraintLayout Group, which draws nothing itself but applies its visibility and
     * elevation to the views it references. Changing its visibility therefore shows or hides those
     * referenced views rather than a container around them.
     */
    @NonNull
    public final Group controlGroup;
    /**
     * Bound from R.id.control_iv, searched directly after controlGroup.
     */
    @NonNull
    public final CircularImageView controlIv;
    /**
     * Bound from R.id.dreamBox. Its icon and label fields follow in the same box, icon, text
     * pattern used by most feature rows here.
     */
    @NonNull
    public final RelativeLayout dreamBox;
    @NonNull
    public final CircularImageView dreamIv;
    @NonNull
    public final AutofitTextView dreamTv;
    /**
     * Bound from R.id.gameBox, searched after all three dream views have been found.
     */
    @NonNull
    public final RelativeLayout gameBox;
    @NonNull
    public final CircularImageView gameIv;
    @NonNull
    public final AutofitTextView gameTv;
    /**
     * A ConstraintLayout Guideline. It never shows anything, so it is held here only for its
     * position; moving it moves every view constrained to it.
     */
    @NonNull
    public final Guideline guideLineEnd;
    /**
     * Bound from R.id.iv_control_arrow, whose word order differs from the field name. Searching
     * the code for the field name alone will not find the ID.
     */
    @NonNull
    public final MaskableImageView controlArrowIv;
    /**
     * Bound from R.id.kegelBox. It is searched only after the guideline and the arrow image have
     * both been found.
     */
    @NonNull
    public final RelativeLayout kegelBox;
    @NonNull
    public final CircularImageView kegelIv;
    @NonNull
    public final AutofitTextView kegelTv;
    /**
     * Typed as plain View, so any view class under R.id.lineView passes the lookup; only its
     * absence fails. The same holds for lineView2 and lineView3.
     */
    @NonNull
    public final View lineView;
    @NonNull
    public final View lineView2;
    @NonNull
    public final View lineView3;
    /**
     * Bound from R.id.manual_tv, the lookup just before menuBox.
     */
    @NonNull
    public final AutofitTextView manualTv;
    /**
     * Despite the Box suffix it is a NestedScrollView, a scrolling container, not a RelativeLayout
     * like the other box fields. Code that treats all boxes alike must allow for this type.
     */
    @NonNull
    public final NestedScrollView menuBox;
    /**
     * Bound from R.id.menuFrame. It is the last lookup before bind casts the root, so it marks
     * where a wrong root type starts to surface.
     */
    @NonNull
    public final FrameLayout menuFrame;
    /**
     * Not looked up by ID: bind sets it to the root view itself. It is therefore the same object
     * as the private root and as getRoot(), and it exposes that root with its ConstraintLayout
     * type.
     */
    @NonNull
    public final ConstraintLayout menuLayout;
    @NonNull
    public final RelativeLayout musicBox;
    @NonNull
    public final CircularImageView musicIv;
    @NonNull
    public final AutofitTextView musicTv;
    /**
     * Bound from R.id.musicmode_tv, whose ID joins the two words that the field name separates.
     */
    @NonNull
    public final AutofitTextView musicModeTv;
    /**
     * A plain TextView bound from R.id.nick, a shorter name than the field.
     */
    @NonNull
    public final TextView nickname;
    @NonNull
    public final AutofitTextView paintedTv;
    /**
     * Bound from R.id.scence_tv; the ID keeps that spelling, so searches by field name will not
     * find the layout entry.
     */
    @NonNull
    public final AutofitTextView sceneTv;
    /**
     * An AppCompatImageView bound from R.id.secret_talk_bg. The secret-talk image views use this
     * type rather than the CircularImageView of the other feature rows.
     */
    @NonNull
    public final AppCompatImageView secretTalkBg;
    @NonNull
    public final RelativeLayout secretTalkBox;
    /**
     * A FrameLayout bound from R.id.secret_talk_fl, searched between secretTalkBox and
     * secretTalkIv.
     */
    @NonNull
    public final FrameLayout secretTalkFl;
    @NonNull
    public final AppCompatImageView secretTalkIv;
    @NonNull
    public final AutofitTextView secretTalkTv;
    /**
     * Bound from R.id.settingBox, the first view searched after all five secret-talk views.
     */
    @NonNull
    public final RelativeLayout settingBox;
    @NonNull
    public final CircularImageView settingIv;
    @NonNull
    public final AutofitTextView settingTv;
    @NonNull
    public final RelativeLayout surroundBox;
    @NonNull
    public final CircularImageView surroundIv;
    @NonNull
    public final AutofitTextView surroundTv;
    /**
     * Bound from R.id.terminatorBox, searched only once every surround view has been found.
     */
    @NonNull
    public final RelativeLayout terminatorBox;
    @NonNull
    public final CircularImageView terminatorIv;
    @NonNull
    public final AutofitTextView terminatorTv;
    /**
     * Bound from R.id.trainingBox. Its label trainingTv is the last of the feature-row labels to
     * be checked.
     */
    @NonNull
    public final RelativeLayout trainingBox;
    @NonNull
    public final CircularImageView trainingIv;
    @NonNull
    public final AutofitTextView trainingTv;
    /**
     * Bound from R.id.tv_control. Although it belongs with controlBox and controlIv, it is
     * searched near the end, after the training views, so a missing control label is reported only
     * if every view before it exists.
     */
    @NonNull
    public final AutofitTextView controlTv;
    /**
     * Bound from R.id.userBox, the second-to-last lookup.
     */
    @NonNull
    public final RelativeLayout userBox;
    /**
     * Bound from R.id.voice_tv, the last ID checked; finding it is what lets bind build the
     * instance.
     */
    @NonNull
    public final AutofitTextView voiceTv;

    /**
     * Only stores its arguments. The parameter order must match the argument order of the single
     * call in bind one for one. Many adjacent parameters share a type, such as the three View line
     * views or runs of AutofitTextView, so swapping two of them still compiles but wires the wrong
     * view to a field.
     */
    private MenuBinding(@NonNull ConstraintLayout root, @NonNull RelativeLayout alarmBox,
            @NonNull CircularImageView alarmIv, @NonNull TextView alarmTime,
            @NonNull AutofitTextView alarmTv, @NonNull CircularImageView avaterImage,
            @NonNull RelativeLayout controlBox, @NonNull Group controlGroup,
            @NonNull CircularImageView controlIv, @NonNull RelativeLayout dreamBox,
            @NonNull CircularImageView dreamIv, @NonNull AutofitTextView dreamTv,
            @NonNull RelativeLayout gameBox, @NonNull CircularImageView gameIv,
            @NonNull AutofitTextView gameTv, @NonNull Guideline guideLineEnd,
            @NonNull MaskableImageView controlArrowIv, @NonNull RelativeLayout kegelBox,
            @NonNull CircularImageView kegelIv, @NonNull AutofitTextView kegelTv,
            @NonNull View lineView, @NonNull View lineView2, @NonNull View lineView3,
            @NonNull AutofitTextView manualTv, @NonNull NestedScrollView menuBox,
            @NonNull FrameLayout menuFrame, @NonNull ConstraintLayout menuLayout,
            @NonNull RelativeLayout musicBox, @NonNull CircularImageView musicIv,
            @NonNull AutofitTextView musicTv, @NonNull AutofitTextView musicModeTv,
            @NonNull TextView nickname, @NonNull AutofitTextView paintedTv,
            @NonNull AutofitTextView sceneTv, @NonNull AppCompatImageView secretTalkBg,
            @NonNull RelativeLayout secretTalkBox, @NonNull FrameLayout secretTalkFl,
            @NonNull AppCompatImageView secretTalkIv, @NonNull AutofitTextView secretTalkTv,
            @NonNull RelativeLayout settingBox, @NonNull CircularImageView settingIv,
            @NonNull AutofitTextView settingTv, @NonNull RelativeLayout surroundBox,
            @NonNull CircularImageView surroundIv, @NonNull AutofitTextView surroundTv,
            @NonNull RelativeLayout terminatorBox, @NonNull CircularImageView terminatorIv,
            @NonNull AutofitTextView terminatorTv, @NonNull RelativeLayout trainingBox,
            @NonNull CircularImageView trainingIv, @NonNull AutofitTextView trainingTv,
            @NonNull AutofitTextView controlTv, @NonNull RelativeLayout userBox,
            @NonNull AutofitTextView voiceTv) {
        // No null checks happen here, and the @NonNull annotations are not enforced at run time.
        // The non-null guarantee comes only from bind calling this after every lookup has
        // succeeded.
        this.root = root;
        this.alarmBox = alarmBox;
        this.alarmIv = alarmIv;
        this.alarmTime = alarmTime;
        this.alarmTv = alarmTv;
        this.avaterImage = avaterImage;
        this.controlBox = controlBox;
        this.controlGroup = controlGroup;
        this.controlIv = controlIv;
        this.dreamBox = dreamBox;
        this.dreamIv = dreamIv;
        this.dreamTv = dreamTv;
        this.gameBox = gameBox;
        this.gameIv = gameIv;
        this.gameTv = gameTv;
        this.guideLineEnd = guideLineEnd;
        this.controlArrowIv = controlArrowIv;
        this.kegelBox = kegelBox;
        this.kegelIv = kegelIv;
        this.kegelTv = kegelTv;
        this.lineView = lineView;
        this.lineView2 = lineView2;
        this.lineView3 = lineView3;
        this.manualTv = manualTv;
        this.menuBox = menuBox;
        this.menuFrame = menuFrame;
        // Receives the same object as root, because bind passes rootView for both. Replacing the
        // root later would therefore need both fields kept in step, and they are final.
        this.menuLayout = menuLayout;
        this.musicBox = musicBox;
        this.musicIv = musicIv;
        this.musicTv = musicTv;
        this.musicModeTv = musicModeTv;
        this.nickname = nickname;
        this.paintedTv = paintedTv;
        this.sceneTv = sceneTv;
        this.secretTalkBg = secretTalkBg;
        this.secretTalkBox = secretTalkBox;
        this.secretTalkFl = secretTalkFl;
        this.secretTalkIv = secretTalkIv;
        this.secretTalkTv = secretTalkTv;
        this.settingBox = settingBox;
        this.settingIv = settingIv;
        this.settingTv = settingTv;
        this.surroundBox = surroundBox;
        this.surroundIv = surroundIv;
        this.surroundTv = surroundTv;
        this.terminatorBox = terminatorBox;
        this.terminatorIv = terminatorIv;
        this.terminatorTv = terminatorTv;
        this.trainingBox = trainingBox;
        this.trainingIv = trainingIv;
        this.trainingTv = trainingTv;
        this.controlTv = controlTv;
        this.userBox = userBox;
        this.voiceTv = voiceTv;
    }

    /**
     * Returns the stored layout root: the view passed to bind, which is also exposed as
     * menuLayout. With the three-argument inflate it is the freshly inflated layout, never the
     * parent, even when attachToRoot is true.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return root;
    }

    /**
     * Inflates without a parent and without attaching. The root gets no LayoutParams generated
     * from a container, and the caller must add getRoot() to a view tree itself.
     */
    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater) {
        // Delegates with a null parent and attachToRoot false. That combination never reaches
        // addView, so the null parent cannot cause a failure there.
        return inflate(inflater, null, false);
    }

    /**
     * parent may be null only when attachToRoot is false. When attachToRoot is true, addView is
     * called on parent, and a null parent then throws NullPointerException before any lookup runs.
     */
    @NonNull
    public static MenuBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToRoot) {
        // Always passes false to the inflater, even when attachToRoot is true. With true the
        // inflater would return parent instead of the inflated layout, and bind needs the layout's
        // own root. A non-null parent still lets the inflater create LayoutParams that suit that
        // parent.
        View root = inflater.inflate(R.layout.menu, parent, false);
        if (attachToRoot) {
            // Attaching here, after inflation, keeps the local root pointing at the layout itself.
            // addView appends it as the last child of parent, using the LayoutParams made during
            // inflation.
            parent.addView(root);
        }
        // Runs the full lookup chain. A layout lacking any required ID fails here with the
        // exception from bind, and with attachToRoot true the root has by then already been added
        // to parent.
        return bind(root);
    }

    /**
     * Accepts any view whose tree holds every required ID and whose own class is ConstraintLayout.
     * It makes 52 lookups in a fixed order and stops at the first absent one. It neither inflates
     * nor attaches anything, so it can wrap a view tree that already exists.
     */
    @NonNull
    public static MenuBinding bind(@NonNull View rootView) {
        // Holds the ID of the lookup in progress. Each step overwrites it before searching, so
        // when the chain breaks it still names the view that was not found.
        int id;
        // No break targets this label. The exit comes from falling out of the nested ifs when a
        // check fails, which lands on the error code after the block; returning from the innermost
        // if is the only way to skip that code.
        missingId: {
            id = R.id.alarmBox;
            // A null result counts as a missing view. Because the result is assigned to a specific
            // view type, a view of another class under this ID fails with a ClassCastException at
            // the assignment instead of reaching the error below.
            RelativeLayout alarmBox = ViewFinder.findDescendantView(rootView, id);
            if (alarmBox != null) {
                // Example: if alarmBox is found but alarm_iv is not, id is left as R.id.alarm_iv
                // and this check fails. Control then skips every inner step, the exception names
                // alarm_iv, and no later view is searched.
                id = R.id.alarm_iv;
                CircularImageView alarmIv = ViewFinder.findDescendantView(rootView, id);
                if (alarmIv != null) {
                    id = R.id.alarm_time;
                    // Assigned to TextView, so an AutofitTextView or any other TextView subclass
                    // under this ID also passes.
                    TextView alarmTime = ViewFinder.findDescendantView(rootView, id);
                    if (alarmTime != null) {
                        id = R.id.alarm_tv;
                        AutofitTextView alarmTv = ViewFinder.findDescendantView(rootView, id);
                        if (alarmTv != null) {
                            id = R.id.avater_image;
                            // If this image is absent, the exception names avater_image, and the
                            // control views that follow are never searched.
                            CircularImageView avaterImage = ViewFinder.findDescendantView(rootView, id);
                            if (avaterImage != null) {
                                id = R.id.controlBox;
                                RelativeLayout controlBox = ViewFinder.findDescendantView(rootView, id);
                                if (controlBox != null) {
                                    id = R.id.controlGroup;
                                    // A Group is a View, so it is found by ID like the others. A
                                    // missing Group is reported by its ID even though it has no
                                    // visible content of its own.
                                    Group controlGroup = ViewFinder.findDescendantView(rootView, id);
                                    if (controlGroup != null) {
                                        id = R.id.control_iv;
                                        CircularImageView controlIv = ViewFinder.findDescendantView(rootView, id);
                                        if (controlIv != null) {
                                            id = R.id.dreamBox;
                                            // Start of the dream views. Reaching this line means
                                            // all five alarm and avatar views and all three
                                            // control views were found.
                                            RelativeLayout dreamBox = ViewFinder.findDescendantView(rootView, id);
                                            if (dreamBox != null) {
                                                id = R.id.dream_iv;
                                                CircularImageView dreamIv = ViewFinder.findDescendantView(rootView, id);
                                                if (dreamIv != null) {
                                                    id = R.id.dream_tv;
                                                    AutofitTextView dreamTv = ViewFinder.findDescendantView(rootView, id);
                                                    if (dreamTv != null) {
                                                        id = R.id.gameBox;
                                                        // Start of the game views, checked only after all
                                                        // three dream views exist.
                                                        RelativeLayout gameBox = ViewFinder.findDescendantView(rootView, id);
                                                        if (gameBox != null) {
                                                            id = R.id.game_iv;
                                                            CircularImageView gameIv = ViewFinder.findDescendantView(rootView, id);
                                                            if (gameIv != null) {
                                                                id = R.id.game_tv;
                                                                AutofitTextView gameTv = ViewFinder.findDescendantView(rootView, id);
                                                                if (gameTv != null) {
                                                                    id = R.id.guideLineEnd;
                                                                    // A Guideline is also a View and is found by ID. A
                                                                    // layout that replaces it with a different kind of
                                                                    // helper fails at the assignment, not at the null
                                                                    // check.
                                                                    Guideline guideLineEnd = ViewFinder.findDescendantView(rootView, id);
                                                                    if (guideLineEnd != null) {
                                                                        id = R.id.iv_control_arrow;
                                                                        MaskableImageView controlArrowIv = ViewFinder.findDescendantView(rootView, id);
                                                                        if (controlArrowIv != null) {
                                                                            id = R.id.kegelBox;
                                                                            // Start of the kegel views, reached only after the
                                                                            // guideline and arrow image are found.
                                                                            RelativeLayout kegelBox = ViewFinder.findDescendantView(rootView, id);
                                                                            if (kegelBox != null) {
                                                                                id = R.id.kegel_iv;
                                                                                CircularImageView kegelIv = ViewFinder.findDescendantView(rootView, id);
                                                                                if (kegelIv != null) {
                                                                                    id = R.id.kegel_tv;
                                                                                    AutofitTextView kegelTv = ViewFinder.findDescendantView(rootView, id);
                                                                                    if (kegelTv != null) {
                                                                                        id = R.id.lineView;
                                                                                        // Typed as plain View, so this check catches only a
                                                                                        // missing ID, never a wrong view class.
                                                                                        View lineView = ViewFinder.findDescendantView(rootView, id);
                                                                                        if (lineView != null) {
                                                                                            id = R.id.lineView2;
                                                                                            View lineView2 = ViewFinder.findDescendantView(rootView, id);
                                                                                            if (lineView2 != null) {
                                                                                                id = R.id.lineView3;
                                                                                                View lineView3 = ViewFinder.findDescendantView(rootView, id);
                                                                                                if (lineView3 != null) {
                                                                                                    id = R.id.manual_tv;
                                                                                                    // Reaching this line means 22 lookups have
                                                                                                    // succeeded.
                                                                                                    AutofitTextView manualTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                    if (manualTv != null) {
                                                                                                        id = R.id.menuBox;
                                                                                                        // Assigned to NestedScrollView, so a plain
                                                                                                        // ScrollView under this ID would fail the assignment
                                                                                                        // rather than the null check.
                                                                                                        NestedScrollView menuBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                        if (menuBox != null) {
                                                                                                            id = R.id.menuFrame;
                                                                                                            FrameLayout menuFrame = ViewFinder.findDescendantView(rootView, id);
                                                                                                            if (menuFrame != null) {
                                                                                                                // The root's type is checked only here. If rootView
                                                                                                                // is not a ConstraintLayout, a ClassCastException is
                                                                                                                // thrown at this point, after 25 lookups have
                                                                                                                // succeeded, instead of the missing-view error. This
                                                                                                                // step takes no ID and leaves id unchanged.
                                                                                                                ConstraintLayout menuLayout = (ConstraintLayout) rootView;
                                                                                                                id = R.id.musicBox;
                                                                                                                // Start of the music views. From here on, a failure
                                                                                                                // still reports the missing ID, because the cast
                                                                                                                // above has already passed.
                                                                                                                RelativeLayout musicBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                if (musicBox != null) {
                                                                                                                    id = R.id.music_iv;
                                                                                                                    CircularImageView musicIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                    if (musicIv != null) {
                                                                                                                        id = R.id.music_tv;
                                                                                                                        AutofitTextView musicTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                        if (musicTv != null) {
                                                                                                                            id = R.id.musicmode_tv;
                                                                                                                            AutofitTextView musicModeTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                            if (musicModeTv != null) {
                                                                                                                                id = R.id.nick;
                                                                                                                                // Looks up R.id.nick, the ID behind the nickname
                                                                                                                                // field.
                                                                                                                                TextView nickname = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                if (nickname != null) {
                                                                                                                                    id = R.id.painted_tv;
                                                                                                                                    AutofitTextView paintedTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                    if (paintedTv != null) {
                                                                                                                                        id = R.id.scence_tv;
                                                                                                                                        // Looks up R.id.scence_tv, the ID behind the sceneTv
                                                                                                                                        // field.
                                                                                                                                        AutofitTextView sceneTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                        if (sceneTv != null) {
                                                                                                                                            id = R.id.secret_talk_bg;
                                                                                                                                            // Start of the five secret-talk views, the longest
                                                                                                                                            // run of one feature in the chain.
                                                                                                                                            AppCompatImageView secretTalkBg = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                            if (secretTalkBg != null) {
                                                                                                                                                id = R.id.secretTalkBox;
                                                                                                                                                RelativeLayout secretTalkBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                if (secretTalkBox != null) {
                                                                                                                                                    id = R.id.secret_talk_fl;
                                                                                                                                                    // Assigned to FrameLayout, so any FrameLayout
                                                                                                                                                    // subclass in the layout passes.
                                                                                                                                                    FrameLayout secretTalkFl = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                    if (secretTalkFl != null) {
                                                                                                                                                        id = R.id.secret_talk_iv;
                                                                                                                                                        AppCompatImageView secretTalkIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                        if (secretTalkIv != null) {
                                                                                                                                                            id = R.id.secret_talk_tv;
                                                                                                                                                            AutofitTextView secretTalkTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                            if (secretTalkTv != null) {
                                                                                                                                                                id = R.id.settingBox;
                                                                                                                                                                // Start of the setting views, reached only after
                                                                                                                                                                // every secret-talk view exists.
                                                                                                                                                                RelativeLayout settingBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                if (settingBox != null) {
                                                                                                                                                                    id = R.id.setting_iv;
                                                                                                                                                                    CircularImageView settingIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                    if (settingIv != null) {
                                                                                                                                                                        id = R.id.setting_tv;
                                                                                                                                                                        AutofitTextView settingTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                        if (settingTv != null) {
                                                                                                                                                                            id = R.id.surroundBox;
                                                                                                                                                                            // Start of the surround views.
                                                                                                                                                                            RelativeLayout surroundBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                            if (surroundBox != null) {
                                                                                                                                                                                id = R.id.surround_iv;
                                                                                                                                                                                CircularImageView surroundIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                if (surroundIv != null) {
                                                                                                                                                                                    id = R.id.surround_tv;
                                                                                                                                                                                    AutofitTextView surroundTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                    if (surroundTv != null) {
                                                                                                                                                                                        id = R.id.terminatorBox;
                                                                                                                                                                                        // Start of the terminator views.
                                                                                                                                                                                        RelativeLayout terminatorBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                        if (terminatorBox != null) {
                                                                                                                                                                                            id = R.id.terminator_iv;
                                                                                                                                                                                            CircularImageView terminatorIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                            if (terminatorIv != null) {
                                                                                                                                                                                                id = R.id.terminator_tv;
                                                                                                                                                                                                AutofitTextView terminatorTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                if (terminatorTv != null) {
                                                                                                                                                                                                    id = R.id.trainingBox;
                                                                                                                                                                                                    // Start of the training views, the last feature row
                                                                                                                                                                                                    // before the final three lookups.
                                                                                                                                                                                                    RelativeLayout trainingBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                    if (trainingBox != null) {
                                                                                                                                                                                                        id = R.id.training_iv;
                                                                                                                                                                                                        CircularImageView trainingIv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                        if (trainingIv != null) {
                                                                                                                                                                                                            id = R.id.training_tv;
                                                                                                                                                                                                            AutofitTextView trainingTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                            if (trainingTv != null) {
                                                                                                                                                                                                                id = R.id.tv_control;
                                                                                                                                                                                                                // Looks up R.id.tv_control, checked here rather than
                                                                                                                                                                                                                // next to the other control views. A missing control
                                                                                                                                                                                                                // label is reported only when everything before it
                                                                                                                                                                                                                // is present.
                                                                                                                                                                                                                AutofitTextView controlTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                                if (controlTv != null) {
                                                                                                                                                                                                                    id = R.id.userBox;
                                                                                                                                                                                                                    // Second-to-last lookup; a missing userBox is named
                                                                                                                                                                                                                    // here even though it comes after all the feature
                                                                                                                                                                                                                    // rows.
                                                                                                                                                                                                                    RelativeLayout userBox = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                                    if (userBox != null) {
                                                                                                                                                                                                                        id = R.id.voice_tv;
                                                                                                                                                                                                                        // Last lookup. If it succeeds, every local in the
                                                                                                                                                                                                                        // chain is non-null and in scope for the constructor
                                                                                                                                                                                                                        // call below.
                                                                                                                                                                                                                        AutofitTextView voiceTv = ViewFinder.findDescendantView(rootView, id);
                                                                                                                                                                                                                        if (voiceTv != null) {
                                                                                                                                                                                                                            // Reached only when all 52 lookups returned
                                                                                                                                                                                                                            // non-null. rootView is cast a second time for root,
                                                                                                                                                                                                                            // so root and menuLayout hold the same object. The
                                                                                                                                                                                                                            // arguments must line up with the constructor
                                                                                                                                                                                                                            // parameters one for one.
                                                                                                                                                                                                                            return new MenuBinding((ConstraintLayout) rootView, alarmBox, alarmIv, alarmTime, alarmTv, avaterImage, controlBox, controlGroup, controlIv, dreamBox, dreamIv, dreamTv, gameBox, gameIv, gameTv, guideLineEnd, controlArrowIv, kegelBox, kegelIv, kegelTv, lineView, lineView2, lineView3, manualTv, menuBox, menuFrame, menuLayout, musicBox, musicIv, musicTv, musicModeTv, nickname, paintedTv, sceneTv, secretTalkBg, secretTalkBox, secretTalkFl, secretTalkIv, secretTalkTv, settingBox, settingIv, settingTv, surroundBox, surroundIv, surroundTv, terminatorBox, terminatorIv, terminatorTv, trainingBox, trainingIv, trainingTv, controlTv, userBox, voiceTv);
                                                                                                                                                                                                                        }
                                                                                                                                                                                                                    }
                                                                                                                                                                                                                }
                                                                                                                                                                                                            }
                                                                                                                                                                                                        }
                                                                                                                                                                                                    }
                                                                                                                                                                                                }
                                                                                                                                                                                            }
                                                                                                                                                                                        }
                                                                                                                                                                                    }
                                                                                                                                                                                }
                                                                                                                                                                            }
                                                                                                                                                                        }
                                                                                                                                                                    }
                                                                                                                                                                }
                                                                                                                                                            }
                                                                                                                                                        }
                                                                                                                                                    }
                                                                                                                                                }
                                                                                                                                            }
                                                                                                                                        }
                                                                                                                                    }
                                                                                                                                }
                                                                                                                            }
                                                                                                                        }
                                                                                                                    }
                                                                                                                }
                                                                                                            }
                                                                                                        }
                                                                                                    }
                                                                                                }
                                                                                            }
                                                                                        }
                                                                                    }
                                                                                }
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null. getResourceName turns the stored ID into its
        // full resource name, of the form package:type/entry; for the trace above it would end in
        // id/alarm_iv.
        String missingId = rootView.getResources().getResourceName(id);
        // Throws rather than returning null, so callers of bind and inflate never receive a partly
        // filled binding. The message names only the first missing view, even if later IDs are
        // missing too.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
