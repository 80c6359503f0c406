package com.telriza.barcodecards.models;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class Card$$JsonObjectMapper extends JsonMapper<Card> {


    public static Card _parse(com.a.a.a.i jsonParser) throws IOException {
        Card instance = new Card();
        if (jsonParser.c() == null) {
            jsonParser.a();
        }
        if (jsonParser.c() != com.a.a.a.m.START_OBJECT) {
            jsonParser.b();
            return null;
        }
        while (jsonParser.a() != com.a.a.a.m.END_OBJECT) {
            String fieldName = jsonParser.d();
            jsonParser.a();
            parseField(instance, fieldName, jsonParser);
            jsonParser.b();
        }
        return instance;
    }

    public static void _serialize(Card object, com.a.a.a.e_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.c();
        }

        if (object.category != null) {
            generator.a("c7");
            Category$$JsonObjectMapper._serialize(object.category, generator, true);
        }
        if (object.code != null) {
            generator.a("c3", object.code);
        }
        if (object.codeType != null) {
            generator.a("c4", object.codeType);
        }
        if (object.name != null) {
            generator.a("c2", object.name);
        }
        if (object.notes != null) {
            generator.a("c8", object.notes);
        }
        if (object.snapFace != null) {
            generator.a("c5", object.snapFace);
        }
        if (object.snapRear != null) {
            generator.a("c6", object.snapRear);
        }
        if (writeStartAndEnd) {
            generator.d();
        }
    }

    public static void parseField(Card instance, String fieldName, com.a.a.a.i jsonParser) throws IOException {
        if ("c7".equals(fieldName)) {
            instance.category = Category$$JsonObjectMapper._parse(jsonParser);
        } else if ("c3".equals(fieldName)) {
            instance.code = jsonParser.a((String) null);
        } else if ("c4".equals(fieldName)) {
            instance.codeType = jsonParser.a((String) null);
        } else if ("c2".equals(fieldName)) {
            instance.name = jsonParser.a((String) null);
        } else if ("c8".equals(fieldName)) {
            instance.notes = jsonParser.a((String) null);
        } else if ("c5".equals(fieldName)) {
            instance.snapFace = jsonParser.a((String) null);
        } else if ("c6".equals(fieldName)) {
            instance.snapRear = jsonParser.a((String) null);
        }
    }

    @Override
    public Card parse(com.a.a.a.i jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    @Override
    public void serialize(Card object, com.a.a.a.e_2 generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }
}
