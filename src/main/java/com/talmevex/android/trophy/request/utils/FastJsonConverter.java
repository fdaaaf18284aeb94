package com.talmevex.android.trophy.request.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.ParserConfig;
import com.alibaba.fastjson.parser.deserializer.ExtraProcessor;
import com.alibaba.fastjson.parser.deserializer.ExtraTypeProvider;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.alibaba.fastjson.util.TypeUtils;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;

import retrofit.converter.ConversionException;
import retrofit.converter.Converter;
import retrofit.mime.TypedByteArray;
import retrofit.mime.TypedInput;
import retrofit.mime.TypedOutput;

/**
 * Retrofit 的 fastjson 转换器, 另含本地缓存所用的 json 工具方法
 */
public class FastJsonConverter implements Converter {

    private static final String MIME_TYPE = "application/json; charset=UTF-8";

    static {
        // 缓存的 json 带有类名(getJsonString), 读回时按类名还原本应用的模型
        ParserConfig.getGlobalInstance().addAccept("com.talmevex.android.trophy.model.");
    }

    @Override
    public Object fromBody(TypedInput body, Type type) throws ConversionException {
        try {
            return JSON.parseObject(readString(body.in()), type, new JsonPropertyNames());
        } catch (IOException e) {
            throw new ConversionException(e);
        } catch (RuntimeException e) {
            throw new ConversionException(e);
        }
    }

    /**
     * 模型字段用 @JsonProperty 标出服务器的键名(如 "class"), fastjson 不认, 这些键按注解写入对应字段
     */
    static class JsonPropertyNames implements ExtraProcessor, ExtraTypeProvider {

        @Override
        public Type getExtraType(Object object, String key) {
            Field field = field(object, key);
            return field == null ? null : field.getGenericType();
        }

        @Override
        public void processExtra(Object object, String key, Object value) {
            Field field = field(object, key);
            if (field != null) {
                try {
                    field.setAccessible(true);
                    field.set(object, TypeUtils.cast(value, field.getGenericType(), ParserConfig.getGlobalInstance()));
                } catch (IllegalAccessException e) {
                    throw new IllegalStateException(e);
                }
            }
        }

        private static Field field(Object object, String key) {
            for (Class<?> c = object.getClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    JsonProperty name = field.getAnnotation(JsonProperty.class);
                    if (name != null && name.value().equals(key)) {
                        return field;
                    }
                }
            }
            return null;
        }
    }

    @Override
    public TypedOutput toBody(Object object) {
        return new TypedByteArray(MIME_TYPE, toJson(object).getBytes(java.nio.charset.Charset.forName("UTF-8")));
    }

    protected String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    static String readString(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } finally {
            in.close();
        }
    }

    /**
     * 对象转 json, 带类名, 以便 getList/getObject 读回原来的类型
     */
    public static String getJsonString(Object object) {
        return JSON.toJSONString(object, SerializerFeature.WriteClassName);
    }

    @SuppressWarnings("unchecked")
    public static Map<String, Object> getJsonToMap(String json) {
        return JSON.parseObject(json, Map.class);
    }

    public static String getMapToJson(Map map) {
        return JSON.toJSONString(map);
    }

    @SuppressWarnings("unchecked")
    public static <T> List<T> getList(String json) {
        return (List<T>) JSON.parse(json);
    }

    /**
     * 按 object 的类型解析 json
     */
    @SuppressWarnings("unchecked")
    public static <T> T getObject(String json, T object) {
        return (T) JSON.parseObject(json, object.getClass());
    }
}
