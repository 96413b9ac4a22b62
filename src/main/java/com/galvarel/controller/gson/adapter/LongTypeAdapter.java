/*
 * Reads JSON into long and Long fields for Gson without failing on mismatched tokens, falling back
 * to 0. createFactory registers one shared adapter for both the primitive and boxed type. read
 * peeks the token, consumes it by kind, converts strings, booleans and numbers to a long, and logs
 * unexpected shapes through GsonTypeAdapterTool. Exceptions are caught and printed, so read
 * returns whatever value was set before the failure.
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

public class LongTypeAdapter extends TypeAdapter<Long> {
	private final Class clazz = Long.class;// 原始类型
	private final long defaultValue = 0;// 基本类型默认值

	public LongTypeAdapter() {

	}

	public static TypeAdapterFactory createFactory() {
		return TypeAdapters.newFactory(long.class, Long.class, newInstance());
	}

	private static LongTypeAdapter newInstance() {
		return new LongTypeAdapter();
	}

	@Override
	public void write(JsonWriter out, Long value) throws IOException {
		// A null Long is written as 0, never as JSON null.
		out.value(value == null ? Long.valueOf(0L) : value);
	}

	@Override
	public Long read(JsonReader in) throws IOException {
		long i = 0;
		try {
			JsonToken token = in.peek();
			String path = in.getPath();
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
					try {
						// Whole numbers are parsed exactly; other forms go through double, so
						// fractions truncate toward zero and "7.8" gives 7.
						try {
							i = Long.parseLong(str);
						} catch (NumberFormatException nfe) {
							// Text that is not numeric, such as "abc", throws here as well; the
							// surrounding catch prints it and i stays 0.
							i = Double.valueOf(str).longValue();
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
					GsonTypeAdapterTool.log(clazz, token.toString(), path, str);
					break;
				}
				case BOOLEAN: {
					boolean bool = in.nextBoolean();
					// true maps to 1 and false to 0.
					i = bool ? 1 : 0;
					GsonTypeAdapterTool.log(clazz, token.toString(), path, Boolean.valueOf(bool));
					break;
				}
				case NULL: {
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					in.nextNull();
					break;
				}
				case NUMBER: {
					// nextLong rejects fractions like 2.5, so such numbers are consumed and
					// give 0.
					try {
						i = in.nextLong();
					} catch (NumberFormatException e) {
						in.nextString();
					}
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
		// The value is autoboxed, so the boxed path also gets 0 for null input rather than null.
		return i;
	}
}
