package com.galvarel.controller.gson.adapter;

import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.bind.TypeAdapters;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;
import com.galvarel.controller.gson.GsonTypeAdapterTool;

import java.io.IOException;

/**
 * Lenient int/Integer reader: any failure is caught and logged, leaving 0.
 */
public class IntTypeAdapter extends TypeAdapter<Integer> {
	private final Class clazz = Integer.class;// 原始类型
	private final int defaultValue = 0;// 基本类型默认值

	public IntTypeAdapter() {

	}

	public static TypeAdapterFactory createFactory() {
		return TypeAdapters.newFactory(int.class, Integer.class, newInstance());
	}

	private static IntTypeAdapter newInstance() {
		return new IntTypeAdapter();
	}

	@Override
	public void write(JsonWriter out, Integer value) throws IOException {
		out.value(value == null ? Integer.valueOf(0) : value);
	}

	@Override
	public Integer read(JsonReader in) throws IOException {
		int i = 0;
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
						// The text is parsed as a double and then truncated toward zero: "3.9"
						// gives 3, "-2.5" gives -2 and "1e3" gives 1000. Text that is not a number
						// leaves 0.
						i = Double.valueOf(str).intValue();
					} catch (Exception e) {
						e.printStackTrace();
					}
					GsonTypeAdapterTool.log(clazz, token.toString(), path, str);
					break;
				}
				case BOOLEAN: {
					boolean bool = in.nextBoolean();
					// true maps to 1 and false maps to 0.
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
					// A non-integral or out-of-range number such as 3.5 or 3000000000 makes
					// nextInt throw; the number is then consumed and the result is 0.
					try {
						i = in.nextInt();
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
		return i;
	}
}
