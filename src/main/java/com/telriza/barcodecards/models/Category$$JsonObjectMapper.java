package com.telriza.barcodecards.models;

import com.bluelinelabs.logansquare.JsonMapper;

import java.io.IOException;

public final class Category$$JsonObjectMapper extends JsonMapper<Category> {


    public static Category _parse(com.a.a.a.i jsonParser) throws IOException {
        Category instance = new Category();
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

    public static void _serialize(Category object, com.a.a.a.e_2 generator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            generator.c();
        }

        if (object.name != null) {
            generator.a("name", object.name);
        }
        if (writeStartAndEnd) {
            generator.d();
        }
    }

    public static void parseField(Category instance, String fieldName, com.a.a.a.i jsonParser) throws IOException {
        if ("name".equals(fieldName)) {
            instance.name = jsonParser.a((String) null);
        }
    }

    @Override
    public Category parse(com.a.a.a.i jsonParser) throws IOException {
        return _parse(jsonParser);
    }

    @Override
    public void serialize(Category object, com.a.a.a.e_2 generator, boolean writeStartAndEnd) throws IOException {
        _serialize(object, generator, writeStartAndEnd);
    }
}
