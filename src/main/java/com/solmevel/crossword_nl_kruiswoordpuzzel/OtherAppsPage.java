/*
 * Builds the other-apps screen: sets the layout, makes the title bold and wires the back button
 * through a ButtonClickListener. It then fills a vertical RecyclerView from an InfoAdapter whose
 * item clicks go through an OnItemClickListener, and separates rows with a custom divider. On
 * resume and pause it syncs the shared AdsConsentState, as the crossword page does.
 */
package com.solmevel.crossword_nl_kruiswoordpuzzel;

import ui.AdsConsentState;
import ui.AppFonts;

import androidx.recyclerview.widget.DividerItemDecoration;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import base.AppActivity;
import listener.OnItemClickListener;

import listener.ButtonClickListener;

import ui.InfoAdapter;

public class OtherAppsPage extends AppActivity
{
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // The layout must be set before any findViewById call below, or those lookups return null.
        setContentView(R.layout.other_apps_page);

        final TextView titleTextView=(TextView)findViewById(R.id.other_apps_title);

        //Aplico fuente Bold al Texview
        titleTextView.setTypeface(AppFonts.get(this).boldTypeface);

        findViewById(R.id.other_apps_back).setOnClickListener(new ButtonClickListener(this,this,2));

        RecyclerView topListRef=(RecyclerView)findViewById(R.id.other_apps_list);
        topListRef.setLayoutManager(new LinearLayoutManager(this));
        final InfoAdapter listAdapter=new InfoAdapter();
        listAdapter.clickListener=new OnItemClickListener(3, listAdapter);

        // The adapter keeps this activity as its context, so it must not outlive the page.
        listAdapter.context=this;

        topListRef.setAdapter(listAdapter);

        // Agregar un divisor personalizado
        DividerItemDecoration decoration=new DividerItemDecoration(topListRef.getContext(), DividerItemDecoration.VERTICAL);
        Drawable drawable=getResources().getDrawable(R.drawable.other_apps_divider);
        // If the divider drawable is missing, creation stops with an IllegalArgumentException
        // instead of falling back to the default divider.
        if(drawable!=null)
            decoration.setDrawable(drawable);
        else
            throw new IllegalArgumentException("Drawable cannot be null.");
        topListRef.addItemDecoration(decoration);
    }

    @Override
    public final void onResume()
    {
        super.onResume();
        AdsConsentState.sync();

    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AdsConsentState.sync();
    }
}
