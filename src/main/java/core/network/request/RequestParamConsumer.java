package core.network.request;

import app.core.api.request.ApiRequest;

import i.a.i0.d_2;

import java.util.Map;

public final class RequestParamConsumer implements d_2<Map.Entry<String, String>> {

    public final ApiRequest request;

    public RequestParamConsumer(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(Map.Entry<String, String> entry) {
        request.addParam(entry.getKey(), entry.getValue());
    }
}
