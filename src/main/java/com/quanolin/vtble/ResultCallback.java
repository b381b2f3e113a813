package com.quanolin.vtble;

public interface ResultCallback {

    /**
     * 成功
     *
     * @param result 返回结果
     */
    void onSuccess(String result);

    /**
     * 失败
     *
     * @param err 原因
     */
    void onFailure(String err);

}
