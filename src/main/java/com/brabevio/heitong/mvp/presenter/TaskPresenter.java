/*
 * Fetches the user's task status and passes it to the view. It sends no parameters through the
 * ApiService singleton. On ret 1 it parses the data with Gson into UserTaskInfo; otherwise it
 * sends the server or exception message to onFail.
 */
package com.brabevio.heitong.mvp.presenter;

import com.google.gson.Gson;
import com.brabevio.heitong.entity.UserTaskInfo;
import com.brabevio.heitong.http.ApiService;
import com.brabevio.heitong.http.ApiUrl;
import com.brabevio.heitong.http.callback.ApiCallback;
import com.brabevio.heitong.http.entity.ResponseDate;
import com.brabevio.heitong.mvp.contract.TaskContract;

import java.util.HashMap;

public class TaskPresenter implements TaskContract.Present {

    private TaskContract.View mView;

    public TaskPresenter(TaskContract.View view){
        mView = view;
    }

    @Override
    public void getUserTaskInfo() {
        ApiService.getInstance().postRequestWithCommmon(ApiUrl.API_GET_TASK_INFO, new HashMap<String, String>(), new ApiCallback() {
            @Override
            public void onSuccess(int code, ResponseDate responseDate) {
                if(responseDate.getRet() == 1){
                    // LoginPresenter.getUserInfo uses the same endpoint and UserTaskInfo type, but
                    // here the object goes to the view unchanged instead of updating the stored
                    // login data.
                    UserTaskInfo taskInfo = new Gson().fromJson(responseDate.getDate(), UserTaskInfo.class);
                    mView.onSuccess(taskInfo);
                }else{
                    mView.onFail(responseDate.getMsg());
                }
            }

            @Override
            public void onFailure(Throwable e) {
                mView.onFail(e.getMessage());
            }
        });
    }
}
