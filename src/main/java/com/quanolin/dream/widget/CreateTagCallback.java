/*
 * Handles the server reply to creating a custom tag for a DreamFeelTagDialog. A failure shows the
 * error message as a toast. A returned tag is given type 2 and handed to that dialog's adapter, so
 * it renders with the deletable item layout.
 */
package com.quanolin.dream.widget;

import com.quanolin.dream.bean.DreamCreateTagBean;
import com.quanolin.dream.bean.DreamTagBean;
import com.quanolin.http.BaseSubscriber;
import com.quanolin.http.dream.DreamResponse;
import com.quanolin.utils.LogUtils;
import com.quanolin.utils.ToastUtils;

class CreateTagCallback extends BaseSubscriber<DreamResponse<DreamCreateTagBean>> {

        final DreamFeelTagDialog dialog;

        CreateTagCallback(DreamFeelTagDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onFailure(Throwable e) {
            ToastUtils.postShowShortText(e.getMessage());
        }

        @Override
        public void onNext(DreamResponse<DreamCreateTagBean> dreamTagResponse) {
            //  防止空指针异常
            DreamTagBean tag = dreamTagResponse.getData().getTag();
            // A reply without a tag is only logged, and the tag list stays unchanged.
            if (tag != null) {
                tag.setTagType(2);
                dialog.adapter.addItemBeforeLast(tag);
            } else {
                LogUtils.log("TAG","tag is null");
            }

        }
    }
