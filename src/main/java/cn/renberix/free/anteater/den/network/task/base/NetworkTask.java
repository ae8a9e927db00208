package cn.renberix.free.anteater.den.network.task.base;

import cn.renberix.free.anteater.den.network.NetworkManager;

import okhttp3.Callback;
import okhttp3.Request;

public abstract class NetworkTask {

    public abstract String getName();

    public abstract Request buildRequest();

    public abstract Callback getCallback();

    public void submit() {
        NetworkManager.getInstance().startSignedTask(this);
    }

}
