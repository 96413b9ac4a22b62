// Stand-in for DBFlow 4.x IProperty: the type of the adapters' column lists.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
