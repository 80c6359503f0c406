/*
 * Converts Category objects to and from JSON with Jackson's streaming API, using the same parse
 * loop and null-skipping as the Card mapper but with the single key name. Only the name is
 * carried; the id is never written or read, so a parsed Category keeps id 0. Card's mapper calls
 * _parse and _serialize directly for its nested c7 value.
 */
package com.telriza.barcodecards.models;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class Category$$JsonObjectMapper extends JsonMapper<Category> {


    public static Category _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        Category instance = new Category();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        // A value that is not an object, such as a JSON null, is skipped and produces a null
        // category.
        if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // Keeps the parser aligned by skipping any nested value under a key that parseField
            // ignored.
            jsonParser.skipChildren();
        }
        return instance;
    }

    public static void _serialize(Category object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.name != null) {
            generator.writeStringField("name", object.name);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    public static void parseField(Category instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        if ("name".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public Category parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    @Override
    public void serialize(Category object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }
}
