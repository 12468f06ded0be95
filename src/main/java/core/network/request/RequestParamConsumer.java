/*
 * A consumer that adds each map entry it receives to one ApiRequest as a parameter, the key as the
 * name and the value as the value, so a parameter map can be applied with forEach.
 */
package core.network.request;

import app.core.api.request.ApiRequest;

import java8.util.function.Consumer;

import java.util.Map;

public final class RequestParamConsumer implements Consumer<Map.Entry<String, String>> {

    public final ApiRequest request;

    public RequestParamConsumer(ApiRequest request) {
        this.request = request;
    }

    @Override
    public void accept(Map.Entry<String, String> entry) {
        request.addParam(entry.getKey(), entry.getValue());
    }
}
