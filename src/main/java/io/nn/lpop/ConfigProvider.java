package io.nn.lpop;

import io.galmefen.peer.config.models.Config;
import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function0;

/** SocketClient's config: the Config stored by the job (ConfigPrefs), or null. */
public final class ConfigProvider implements Function0<Object> {
    private final SocketClient client;

    public ConfigProvider(SocketClient client) {
        this.client = client;
    }

    @Override
    public Object invoke() {
        return ConfigPrefs.readConfig(SdkPreferences.get(client.context), JvmClassMappingKt.getKotlinClass(Config.class));
    }
}
