/*
 * Gson deserializer that accepts booleans sent either as true/false or as an integer flag. For the
 * primitive boolean type (whose Type string is "boolean") it reads the value directly. Otherwise 1
 * means true and any other integer, such as 0 or 2, means false.
 */
package com.jalrilio.adapter;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Boolean adapter.
 */
public class BooleanTypeAdapter implements JsonDeserializer<Boolean> {
    @Override
    public Boolean deserialize(final JsonElement json, final Type typeOfT, final JsonDeserializationContext context)
            throws JsonParseException {
        if ("boolean".equalsIgnoreCase(typeOfT.toString())) {
            return json.getAsBoolean();
        }
        final int code = json.getAsInt();
        return 1 == code;
    }
}
