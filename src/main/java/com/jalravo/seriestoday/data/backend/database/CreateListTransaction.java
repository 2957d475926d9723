/*
 * Realm transaction that stores a new list named after the given CustomList, without using that
 * object's own id.
 */
package com.jalravo.seriestoday.data.backend.database;

import android.util.Log;

import com.jalravo.seriestoday.data.backend.models.CustomList;
import com.jalravo.seriestoday.data.backend.models.realm.ListRealm;

import io.realm.Realm;

final class CreateListTransaction implements Realm.Transaction {

  final CustomList customList;

  CreateListTransaction(CustomList customList) {
    this.customList = customList;
  }

  @Override
  public final void execute(Realm it) {
    // Id and order are each one above the current maximum, or 1 when no list exists; with lists of
    // ids 1 to 3 and orders 0 to 2, the new list gets id 4 and order 3.
    Number maxValue = it.where(ListRealm.class).max("id");
    long lastId = maxValue != null ? maxValue.longValue() : 0L;
    maxValue = it.where(ListRealm.class).max("order");

    long lastOrder = maxValue != null ? maxValue.longValue() : 0L;
    ListRealm list = new ListRealm();
    list.setId(lastId + (long)1);
    list.setOrder(lastOrder + (long)1);
    list.setName(customList.getName());

    it.copyToRealm(list);

    Log.i("CustomListsRealm", "List created. Id: " + lastId);
  }

}
