/*
 * Reads JSON into boolean and Boolean fields for Gson without failing on mismatched tokens,
 * falling back to false. createFactory registers one shared adapter for both the primitive and
 * boxed type. read peeks the token, consumes it by kind and logs unexpected shapes through
 * GsonTypeAdapterTool before returning the result.
 */
package com.galvarel.controller.gson.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.galvarel.controller.gson.GsonTypeAdapterTool;

import java.io.IOException;
import java.math.BigDecimal;

public class BooleanTypeAdapter extends TypeAdapter<Boolean> {

	private final Class clazz = Boolean.class;// 原始类型
	private final Boolean defaultValue = false;// 基本类型默认值
	private final String TRUE_LOWER_CASE = "true";

	public BooleanTypeAdapter() {

	}

	public static TypeAdapterFactory createFactory() {
		return TypeAdapters.newFactory(boolean.class, Boolean.class, newInstance());
	}

	private static BooleanTypeAdapter newInstance() {
		return new BooleanTypeAdapter();
	}

	@Override
	public void write(JsonWriter out, Boolean value) throws IOException {
		// A null Boolean is written as false, so the output never holds JSON null here.
		out.value(value == null ? defaultValue : value);
	}

	@Override
	public Boolean read(JsonReader in) {
		Boolean b = defaultValue;
		try {
			JsonToken token = in.peek();
			String path = in.getPath();
			// Any exception from peeking or consuming is caught below, so read returns false
			// rather than throwing.
			switch (token) {
				case BEGIN_ARRAY: {
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					in.skipValue();// 后面的对象只能忽略
					break;
				}
				case END_ARRAY: {
					in.endArray();
					break;
				}
				case BEGIN_OBJECT: {
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					in.skipValue();// 后面的对象只能忽略
					break;
				}
				case END_OBJECT: {
					in.endObject();
					break;
				}
				case NAME: {
					in.nextName();
					break;
				}
				case STRING: {
					String str = in.nextString();
					// The match ignores case, so "TRUE" and "True" give true, while any other
					// text, including "1" or "yes", leaves false.
					if (TRUE_LOWER_CASE.equals(str.toLowerCase())) {
						b = true;
					}
					GsonTypeAdapterTool.log(clazz, token.toString(), path, str);
					break;
				}
				case BOOLEAN: {
					b = in.nextBoolean();
					break;
				}
				case NULL: {
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					in.nextNull();
					break;
				}
				case NUMBER: {
					// The number is consumed and logged but never mapped, so 1 still reads as
					// false.
					String num = BigDecimal.valueOf(in.nextDouble()).toString();
					GsonTypeAdapterTool.log(clazz, token.toString(), path, num);
					break;
				}
				case END_DOCUMENT:
					break;
				default:
					break;
			}
		} catch (Exception e) {
			GsonTypeAdapterTool.printException(e);
		}
		return b;
	}
}
