// Stand-in for DataFixerUpper's JsonOps: names Gson's JsonElement as the format codecs read and write.
package com.mojang.serialization;

/**
 * Unlike DataFixerUpper's, this JsonOps implements no DynamicOps methods.
 */
public final class JsonOps {
    public static final JsonOps INSTANCE = new JsonOps();

    private JsonOps() {
    }
}
