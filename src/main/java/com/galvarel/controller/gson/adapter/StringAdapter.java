/*
 * Reads JSON into String fields for Gson, turning any scalar into text and any other value into
 * the empty string instead of an error. createFactory registers one shared adapter for String.
 * read peeks the token, consumes it by kind, and logs conversions and skipped values through
 * GsonTypeAdapterTool. Numbers and booleans become their text, while null, arrays and objects give
 * "".
 */
package com.galvarel.controller.gson.adapter;

import android.text.TextUtils;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.galvarel.controller.gson.GsonTypeAdapterTool;

import java.io.IOException;
import java.math.BigDecimal;

public class StringAdapter extends TypeAdapter<String> {
	private final Class clazz = String.class;// 原始类型
	private final String defaultStr = "";// 基本类型默认值

	public StringAdapter() {
	}

	public static TypeAdapterFactory createFactory() {
		return TypeAdapters.newFactory(String.class,   newInstance());
	}

	private static StringAdapter newInstance() {
		return new StringAdapter();
	}

	@Override
	public void write(JsonWriter out, String value) throws IOException {
		try {
			// TextUtils.isEmpty is true for both null and "", so a null field is written as ""
			// rather than JSON null.
			out.value(TextUtils.isEmpty(value) ? defaultStr : value);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public String read(JsonReader in) throws IOException {
		in.toString();
		String str = defaultStr;
		try {
			JsonToken token = in.peek();
			// Any exception while peeking or consuming is caught below and leaves str as "".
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
					str = in.nextString();
					break;
				}
				case NULL: {
					in.nextNull();
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					break;
				}
				case NUMBER: {
					String numStr = in.nextString();
					// The double only decides whether the value is whole; the exact digits for
					// whole numbers come from numStr.
					double numDou = Double.parseDouble(numStr);
					// Whole numbers print without a fraction and with their exact digits: 3.0
					// gives "3" and 1e20 gives "100000000000000000000", while 2.5 gives "2.5".
					if (numDou % 1 == 0) {
						str = new BigDecimal(numStr).toBigInteger().toString();
					} else {
						// Fractions pass through the double, so digits beyond double precision are
						// rounded, e.g. "0.1000000000000000055" gives "0.1".
						str = String.valueOf(BigDecimal.valueOf(numDou));
					}
					GsonTypeAdapterTool.log(clazz, token.toString(), path, str);
					break;
				}
				case BOOLEAN: {
					boolean bool = in.nextBoolean();
					// This gives "true" or "false".
					str = String.valueOf(bool);
					GsonTypeAdapterTool.log(clazz, token.toString(), path, Boolean.valueOf(bool));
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
		return str;
	}
}
