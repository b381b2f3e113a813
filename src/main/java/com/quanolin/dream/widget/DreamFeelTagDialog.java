/*
 * A bottom sheet for choosing up to six feeling tags from a flow layout, adding custom tags, and
 * deleting tags through server calls. onInitView hands the current tags reference to the adapter,
 * so the list set by setTags before then is what gets shown. Selection lives in selectedTags,
 * keyed by adapter position. Save passes that array to the OnTagSelectListener and then clears it.
 * New tag names come from an AddFeelDialog and are created on the server, and CreateTagCallback
 * inserts the result through the adapter.
 */
package com.quanolin.dream.widget;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import com.v.magicmotion.R;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.dream.widget.flowlayout.FlowAdapter;
import com.quanolin.dream.widget.flowlayout.FlowLayoutScrollView;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.RetrofitManager;
import com.quanolin.http.dream.DreamResponse;
import com.quanolin.manager.AccountManager;
import com.quanolin.utils.ToastUtils;
import com.quanolin.widget.dialogfragment.BaseBottomSheetDialog;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * des: 我的梦境-添加标签
 **/
public class DreamFeelTagDialog extends BaseBottomSheetDialog {

    private OnTagSelectListener listener;
    FlowLayoutScrollView flowLayout;
    // --- 数据与状态 ---
    private List<DreamTagBean> tags;
    /**
     * Keys are adapter positions and values are the chosen tags; its size drives the six-tag limit
     * and the empty check on save.
     */
    private final SparseArray<DreamTagBean> selectedTags = new SparseArray<>();

    /**
     * Package-private so that CreateTagCallback can add newly created tags through it.
     */
    FlowAdapter<DreamTagBean> adapter;

    TextView saveButton;

    private AddFeelDialog addTagDialog;


    @Override
    public int getLayoutRes() {
        return R.layout.dialog_velsaren_feel_choose;
    }

    @Override
    public void onInitView(View view) {
        // The add dialog is built here, and its listener is attached at the end of this method.
        addTagDialog = new AddFeelDialog(view.getContext());
        flowLayout = view.findViewById(R.id.flowLayout);
        saveButton = view.findViewById(R.id.tvSave);
        saveButton.setOnClickListener(this::onSaveClicked);
        adapter = new FlowAdapter<DreamTagBean>(tags) {
            @Override
            public void onItemClose(int position, DreamTagBean bean) {
                // Deletion runs on the io scheduler and the result is observed on the main thread,
                // so the success handler can change the adapter and the selection directly.
                RetrofitManager.newInstance().deleteDreamTag(AccountManager.getInstance().getCurrentAccount().getUuuId(), bean.getTagId()).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new BaseSubscriber<DreamResponse>() {
                    @Override
                    public void onFailure(Throwable e) {
                        ToastUtils.postShowShortText(e.getMessage());
                    }

                    @Override
                    public void onNext(DreamResponse dreamTagResponse) {
                        // On success the tag first leaves the selection by its position key, and
                        // then the item is removed; on failure both stay and only a toast appears.
                        selectedTags.delete(position);
                        removeItem(position);
                    }
                });
            }

            @Override
            public void bindItem(ViewHolder2 holder, int position, DreamTagBean item) {
                holder.setText2(R.id.tvFlowName, item.getTagName());
                // 默认设置未选中状态
                selectedTags.clear();
            }

            @Override
            public int getLayoutId(int position, DreamTagBean item) {
                // Types 1 and -1 use the plain item layout; any other type, such as 2 given to
                // newly created tags, gets the layout with a delete control.
                if (item.getTagType() == 1 || item.getTagType() == -1) {
                    return R.layout.layout_flow_item;
                }

                return R.layout.layout_flow_item_delete;
            }

            @Override
            public void onItemClick(View view, int position, DreamTagBean item) {
                // A type -1 item acts as the add entry: it opens the add dialog, one at a time,
                // instead of toggling selection.
                if (item.getTagType() == -1) {
                    if (addTagDialog == null) {
                        return;
                    }
                    if (!addTagDialog.isShowing()) {
                        addTagDialog.show();
                    }
                } else {
                    if (view.isSelected()) {
                        selectedTags.delete(position);
                    } else {
                        // The check runs before put, so with six tags already selected, a seventh
                        // tap shows the limit toast and changes nothing.
                        if (selectedTags.size() >= 6) {
                            ToastUtils.showShortText(String.format(getString(R.string.velsarenFeelTagLimit), 6));
                            return;
                        }
                        selectedTags.put(position, item);
                    }
                    // The view's selected state flips only after the selection map has been
                    // updated, which keeps the two in step.
                    view.setSelected(!view.isSelected());
                }
            }
        };
        flowLayout.setAdapter(adapter);

        // Names entered in the add dialog go straight to addCustomTag.
        addTagDialog.setOnAddListener(s -> {
            addCustomTag(s);
        });

    }


    private void onSaveClicked(View view) {
        // Saving with nothing selected stops here with a toast and leaves the sheet as it is.
        if (selectedTags.size() == 0) {
            ToastUtils.showShortText(String.format(getString(R.string.velsarenFeelTagLimit), 6));
            return;
        }
        List<Integer> collect = new ArrayList();
        for (int i = 0; i < selectedTags.size(); i++) {
            DreamTagBean tagBean = selectedTags.valueAt(i);
            collect.add(tagBean.getTagId());
        }

        if (listener != null) {
            // The listener gets the live SparseArray, which is cleared right after the call, so it
            // must copy what it needs during the call.
            listener.onTagsSelected(selectedTags);
        }
        selectedTags.clear();
    }


    private void addCustomTag(String tagName) {
        // The request sends the current account id and the typed name; the reply goes to
        // CreateTagCallback on the main thread.
        RetrofitManager.newInstance().createDreamTag(AccountManager.getInstance().getCurrentAccount().getUuuId(), tagName).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new CreateTagCallback(this));
    }

    public void setTags(@NotNull List<DreamTagBean> tags) {
        this.tags = tags;
        // Position keys from an earlier list would not match the new one, so the selection is
        // reset.
        this.selectedTags.clear();
    }


    public void setOnSelectClickListener(OnTagSelectListener listener) {
        this.listener = listener;
    }

    public interface OnTagSelectListener {

        void onTagsSelected(SparseArray<DreamTagBean> tags);

        void onCancel();
    }
}
