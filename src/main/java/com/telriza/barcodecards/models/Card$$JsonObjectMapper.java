/*
 * Converts Card objects to and from JSON with Jackson's streaming parser and generator, using the
 * keys c2 to c8, which match Card's column names. _parse walks one object and hands each key to
 * parseField, which fills the matching field and ignores any other key. _serialize writes each
 * non-null field and passes the nested category to the Category mapper. The instance parse and
 * serialize methods only forward to the static ones. The id and flag fields are never written or
 * read.
 */
package com.telriza.barcodecards.models;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class Card$$JsonObjectMapper extends JsonMapper<Card> {


    /**
     * Returns null rather than an empty Card when the current value is not an object, after
     * skipping past it so the parser stays aligned. A parser that has not started yet is first
     * advanced once to its opening token.
     */
    public static Card _parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        Card instance = new Card();
        if (jsonParser.getCurrentToken() == null) {
            jsonParser.nextToken();
        }
        if (jsonParser.getCurrentToken() != com.fasterxml.jackson.core.JsonToken.START_OBJECT) {
            jsonParser.skipChildren();
            return null;
        }
        while (jsonParser.nextToken() != com.fasterxml.jackson.core.JsonToken.END_OBJECT) {
            String fieldName = jsonParser.getCurrentName();
            // Moves from the field name to its value, which is where parseField expects the parser
            // to be positioned.
            jsonParser.nextToken();
            parseField(instance, fieldName, jsonParser);
            // After an object or array value, skips to its end so the next nextToken lands on the
            // following key; for a scalar value this does nothing.
            jsonParser.skipChildren();
        }
        return instance;
    }

    /**
     * With writeStartAndEnd false, only the fields are written, so a caller can place them inside
     * an object it has already opened. Null fields are left out, and parsing the result leaves
     * them null.
     */
    public static void _serialize(Card object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.writeStartObject();
        }

        if (object.category != null) {
            generator.writeFieldName("c7");
            // The category becomes its own nested object under c7, so true is passed here whatever
            // this call's own flag is.
            Category$$JsonObjectMapper._serialize(object.category, generator, true);
        }
        if (object.code != null) {
            generator.writeStringField("c3", object.code);
        }
        if (object.codeType != null) {
            generator.writeStringField("c4", object.codeType);
        }
        if (object.name != null) {
            generator.writeStringField("c2", object.name);
        }
        if (object.notes != null) {
            generator.writeStringField("c8", object.notes);
        }
        if (object.snapFace != null) {
            generator.writeStringField("c5", object.snapFace);
        }
        if (object.snapRear != null) {
            generator.writeStringField("c6", object.snapRear);
        }
        if (writeStartAndEnd) {
            generator.writeEndObject();
        }
    }

    /**
     * An unrecognised key changes nothing. For the string fields, a JSON null produces null
     * through the default passed to getValueAsString.
     */
    public static void parseField(Card instance, String fieldName, com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        if ("c7".equals(fieldName)) {
            instance.category = Category$$JsonObjectMapper._parse(jsonParser);
        } else if ("c3".equals(fieldName)) {
            instance.code = jsonParser.getValueAsString(null);
        } else if ("c4".equals(fieldName)) {
            instance.codeType = jsonParser.getValueAsString(null);
        } else if ("c2".equals(fieldName)) {
            instance.name = jsonParser.getValueAsString(null);
        } else if ("c8".equals(fieldName)) {
            instance.notes = jsonParser.getValueAsString(null);
        } else if ("c5".equals(fieldName)) {
            instance.snapFace = jsonParser.getValueAsString(null);
        } else if ("c6".equals(fieldName)) {
            instance.snapRear = jsonParser.getValueAsString(null);
        }
    }

    @Override
    public Card parse(com.fasterxml.jackson.core.JsonParser jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    @Override
    public void serialize(Card object, com.fasterxml.jackson.core.JsonGenerator generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }
}
