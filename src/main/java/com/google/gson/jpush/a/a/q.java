/*
 * Builds reflective adapters for object types: given a type token, method a asks the constructor
 * source for an instance factory, collects a map from serialized name to field binding, and wraps
 * both in s. The map is gathered by walking the class and each superclass up to Object. It keeps
 * every field the excluder leaves in for either direction, computes each field's type relative to
 * the type being walked, and stores one r binding per name. Names come from the naming policy or
 * from the c annotation's primary and alternate names. The three constructor arguments are kept
 * for the factory's life and shared by every call to a.
 */
package com.google.gson.jpush.a.a;

import java.lang.reflect.Field;
import java.lang.reflect.Type;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public final class q implements com.google.gson.jpush.am {
    private static final String TEXT;
    /**
     * Supplies the instance factory built in a and is passed to g.a when a field carries the b
     * annotation.
     */
    final com.google.gson.jpush.a.f constructorConstructor;
    private final com.google.gson.jpush.j fieldNamingStrategy;
    /**
     * Consulted twice per field, once for each direction, through excludeField.
     */
    private final com.google.gson.jpush.a.s excluder;

    // Decodes the obfuscated message text with a rotating XOR key
    static {
        char[] chars = "".toCharArray();
        int length = chars.length;
        int index = 0;
        if (length <= 1 || length > index) {
            do {
                int position = index;
                char[] buffer = chars;
                while (true) {
                    char current = buffer[index];
                    int key;
                    switch (position % 5) {
                        case 0:
                            key = 76;
                            break;
                        case 1:
                            key = 63;
                            break;
                        case 2:
                            key = 91;
                            break;
                        case 3:
                            key = 10;
                            break;
                        default:
                            key = 5;
                            break;
                    }
                    buffer[index] = (char) (key ^ current);
                    index = position + 1;
                    if (length != 0) {
                        break;
                    }
                    buffer = chars;
                    position = index;
                    index = length;
                }
            } while (length > index);
        }
        // The interned result is used only as the separator text in the duplicate-name error
        // thrown by getBoundFields.
        TEXT = new String(chars).intern();
    }

    public q(com.google.gson.jpush.a.f constructorConstructor, com.google.gson.jpush.j fieldNamingPolicy, com.google.gson.jpush.a.s excluder) {
        this.constructorConstructor = constructorConstructor;
        this.fieldNamingStrategy = fieldNamingPolicy;
        this.excluder = excluder;
    }

    // Resolves the adapter for a field, preferring an adapter declared by annotation on the field
    static com.google.gson.jpush.al access$5000(q factory, com.google.gson.jpush.k context, Field field,
            com.google.gson.jpush.b.a fieldType) {
        com.google.gson.jpush.annotations.b annotation = field.getAnnotation(com.google.gson.jpush.annotations.b.class);
        com.google.gson.jpush.al adapter;
        if (annotation != null) {
            adapter = g.a(factory.constructorConstructor, context, fieldType, annotation);
            if (adapter != null) {
                return adapter;
            }
        }
        // Reached when the field has no b annotation or g.a returns null; the context's own lookup
        // then supplies the adapter for fieldType.
        adapter = context.a(fieldType);
        return adapter;
    }

    private List<String> getFieldNames(Field f) {
        com.google.gson.jpush.j fieldNamingPolicy = this.fieldNamingStrategy;
        com.google.gson.jpush.annotations.c serializedName = (com.google.gson.jpush.annotations.c) f.getAnnotation(com.google.gson.jpush.annotations.c.class);
        List<String> fieldNames = new LinkedList();
        // Without c the naming policy yields exactly one name; with c the primary name comes first
        // and alternates follow in order, e.g. primary "id" with alternates {"ID","_id"} gives
        // [id, ID, _id]. getBoundFields relies on this order because only index 0 may serialize.
        if (serializedName == null) {
            fieldNames.add(fieldNamingPolicy.a(f));
        } else {
            fieldNames.add(serializedName.a());
            String[] alternates = serializedName.b();
            int length = alternates.length;
            for (int i = 0; i < length; i++) {
                fieldNames.add(alternates[i]);
            }
        }
        return fieldNames;
    }

    private Map<String, t> getBoundFields(com.google.gson.jpush.k context, com.google.gson.jpush.b.a<?> type, Class<?> raw) {
        Map<String, t> result = new LinkedHashMap();
        // An interface gets an empty map.
        if (!raw.isInterface()) {
            Type declaredType = type.b();
            // Fields of every class up to but not including Object land in one map, so a subclass
            // field and a superclass field with the same name collide.
            while (raw != Object.class) {
                for (Field field : raw.getDeclaredFields()) {
                    // excludeField returns true when the field is kept, so these flags mean
                    // "include for this direction"; a field dropped in both directions is skipped
                    // before setAccessible.
                    boolean serialize = excludeField(field, true);
                    boolean deserialize = excludeField(field, false);
                    if (serialize || deserialize) {
                        field.setAccessible(true);
                        // The field's generic type is taken relative to type, which the superclass
                        // step below advances, so inherited fields are read in the context of the
                        // type being bound.
                        Type fieldType = com.google.gson.jpush.a.b.a(type.b(), raw, field.getGenericType());
                        List<String> fieldNames = getFieldNames(field);
                        t previous = null;
                        for (int i = 0; i < fieldNames.size(); i++) {
                            String name = (String) fieldNames.get(i);
                            // Names after the first become deserialize-only; once reset, serialize
                            // stays false for the rest of this field's names.
                            if (i != 0) {
                                serialize = false;
                            }
                            com.google.gson.jpush.b.a fieldTypeToken = com.google.gson.jpush.b.a.a(fieldType);
                            boolean isPrimitive = com.google.gson.jpush.a.af.a((Type) fieldTypeToken.a());
                            // put returns any binding already stored under name; the first such
                            // clash is remembered in previous.
                            t replaced = (t) result.put(name, new r(this, name, serialize, deserialize, context, field, fieldTypeToken, isPrimitive));
                            if (previous == null) {
                                previous = replaced;
                            }
                        }
                        // A clash between two names of one field, or across the class hierarchy,
                        // aborts with the declared type and the earlier binding's g value in the
                        // message.
                        if (previous != null) {
                            throw new IllegalArgumentException(declaredType + TEXT + previous.g);
                        }
                    }
                }
                // Steps to the superclass, computing its generic form against the current type so
                // fields further up see its type arguments; raw becomes that superclass's raw
                // class.
                type = com.google.gson.jpush.b.a.a(com.google.gson.jpush.a.b.a(type.b(), raw, raw.getGenericSuperclass()));
                raw = type.a();
            }
        }
        return result;
    }

    private boolean excludeField(Field f, boolean serialize) {
        com.google.gson.jpush.a.s excluder = this.excluder;
        // True only when neither the field's class nor the field itself is excluded for that
        // direction.
        return (excluder.a(f.getType(), serialize) || excluder.a(f, serialize)) ? false : true;
    }

    @Override
    public final <T> com.google.gson.jpush.al<T> a(com.google.gson.jpush.k gson, com.google.gson.jpush.b.a<T> type) {
        Class<? super T> raw = type.a();
        // Holds for every non-primitive class, including interfaces and arrays; a primitive such
        // as int.class fails and null is returned.
        if (Object.class.isAssignableFrom(raw)) {
            return new s<T>(this.constructorConstructor.a(type), getBoundFields(gson, type, raw), (byte) 0);
        }
        return null;
    }
}
