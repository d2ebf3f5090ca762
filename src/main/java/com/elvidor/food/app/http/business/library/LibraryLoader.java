/*
 * Wraps LibraryService. The constructor builds the Retrofit proxy once. Each method hands the
 * service Observable to the inherited observe step, then maps it with PayLoad to its typed
 * payload: a unit list from getAllUnit, or a String from add.
 */
package com.elvidor.food.app.http.business.library;

import com.elvidor.food.app.http.ObjectLoader;
import com.elvidor.food.app.http.PayLoad;
import com.elvidor.food.app.http.RetrofitServiceManager;

import java.util.ArrayList;

import rx.Observable;

public class LibraryLoader extends ObjectLoader {

    private LibraryService mLibraryService;

    public LibraryLoader() {
        mLibraryService = RetrofitServiceManager.getInstance().create(LibraryService.class);
    }

    public Observable<ArrayList<Unit>> getAllUnit() {
        return observe(mLibraryService.getAllUnit()).map(new PayLoad<ArrayList<Unit>>());
    }

    public Observable<String> add() {
        return observe(mLibraryService.addOneUnit()).map(new PayLoad<String>());
    }
}
