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

/**
 * Reads double and Double fields without throwing. Unmapped tokens, strings and booleans all give
 * 0.0.
 */
public class DoubleTypeAdapter extends TypeAdapter<Double> {
	private final Class clazz = Double.class;
	private final double defaultValue = 0.0;// 基本类型默认值

	public DoubleTypeAdapter() {

	}

	public static TypeAdapterFactory createFactory() {
		return TypeAdapters.newFactory(double.class, Double.class, newInstance());
	}

	private static DoubleTypeAdapter newInstance() {
		return new DoubleTypeAdapter();
	}

	@Override
	public void write(JsonWriter out, Double value) throws IOException {
		// A null Double is written as 0, never as JSON null.
		out.value(value == null ? Double.valueOf(0.0) : value);
	}

	@Override
	public Double read(JsonReader in) {
		double dou = 0.00;
		try {
			JsonToken token = in.peek();
			// The path is taken before the token is consumed, so the log points at the value that
			// was read.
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
					GsonTypeAdapterTool.log(clazz, token.toString(), path, str);
					break;
				}
				case BOOLEAN: {
					boolean b = in.nextBoolean();
					GsonTypeAdapterTool.log(clazz, token.toString(), path, Boolean.valueOf(b));
					break;
				}
				case NULL: {
					GsonTypeAdapterTool.log(clazz, token.toString(), path);
					in.nextNull();
					break;
				}
				case NUMBER: {
					double numDou = in.nextDouble();
					BigDecimal bigNum = BigDecimal.valueOf(numDou);
					BigDecimal allowedMaxNum = BigDecimal.valueOf(Double.MAX_VALUE);
					if(allowedMaxNum != null && bigNum != null) {
						int compared = bigNum.compareTo(allowedMaxNum);
						// Only values strictly below Double.MAX_VALUE are kept, so MAX_VALUE
						// itself falls back to 0.0. Any finite negative value passes.
						if(compared == -1) {
							dou = numDou;
						}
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
		return dou;
	}
}
