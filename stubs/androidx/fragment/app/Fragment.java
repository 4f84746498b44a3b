/* Stand-in for AndroidX Fragment (androidx.fragment): only the members this app calls. It is a
   framework android.app.Fragment whose callbacks are handed on to the shrunk names the app
   overrides; the framework's own super calls are made here, so overrides need not call super. */
package androidx.fragment.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import b.m.a.j;

public class Fragment extends android.app.Fragment {
    /** Set by overrides that do not call super (the library's "called" flag). */
    public boolean F;
    /** The fragment's view, set before a(Bundle) runs. */
    public View H;
    /** The arguments. */
    public Bundle g_3;
    /** The manager this fragment is in, set on attach. */
    public j s;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        s = new j(getFragmentManager());
        g_3 = getArguments();
        a(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        b(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return a(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        H = getView();
        a(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        d(outState);
    }

    @Override
    public void onResume() {
        super.onResume();
        A();
    }

    @Override
    public void onPause() {
        super.onPause();
        z();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        y();
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        a(menu, inflater);
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        a(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return a(item);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        a(requestCode, permissions, grantResults);
    }

    /** onAttach */
    public void a(Context context) {
    }

    /** onCreate */
    public void b(Bundle savedInstanceState) {
    }

    /** onCreateView */
    public View a(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return null;
    }

    /** onActivityCreated */
    public void a(Bundle savedInstanceState) {
    }

    /** onSaveInstanceState */
    public void d(Bundle outState) {
    }

    /** onResume */
    public void A() {
    }

    /** onPause */
    public void z() {
    }

    /** onDetach */
    public void y() {
    }

    /** onCreateOptionsMenu */
    public void a(Menu menu, MenuInflater inflater) {
    }

    /** onPrepareOptionsMenu */
    public void a(Menu menu) {
    }

    /** onOptionsItemSelected */
    public boolean a(MenuItem item) {
        return false;
    }

    /** onRequestPermissionsResult */
    public void a(int requestCode, String[] permissions, int[] grantResults) {
    }

    /** getActivity */
    public Activity f() {
        return getActivity();
    }

    /** getContext */
    public Context k() {
        return getContext();
    }

    /** The manager this fragment is in. */
    public j j() {
        return s;
    }

    /** getString */
    public String d(int resId) {
        return getString(resId);
    }

    /** getResources */
    public Resources q() {
        return getResources();
    }

    /** startActivity */
    public void a(Intent intent) {
        startActivity(intent);
    }

    /** startActivityForResult */
    public void a(Intent intent, int requestCode) {
        startActivityForResult(intent, requestCode);
    }

    /** setHasOptionsMenu */
    public void a(boolean hasMenu) {
        setHasOptionsMenu(hasMenu);
    }

    /** setArguments */
    public void e(Bundle args) {
        setArguments(args);
        g_3 = args;
    }
}
