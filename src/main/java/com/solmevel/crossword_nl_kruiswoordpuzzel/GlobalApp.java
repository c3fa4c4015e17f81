package com.solmevel.crossword_nl_kruiswoordpuzzel;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;

import tasks.BackgroundTask;

import util.MultiRoleHolder;

import ads.InterstitialAds;

import app.ads.preload.ConsentPreloader;
import app.consent.ui.ConsentManager;

import time.Clock;

import ui.AdsConsentState;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Locale;
import java.util.Random;

public class GlobalApp extends Application
{
    // Random compartido para todo el proceso
    public static final Random random =new Random(System.currentTimeMillis() % 100_000L);

    public final ConsentPreloader settings=new ConsentPreloader();

    @Override
    public final void onCreate()
    {
        super.onCreate();

        // Determinar si el proceso actual es ":metrica"
        final String processName;

        //Obtener el nombre del proceso en el que se esta ejecutando
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
            processName = Application.getProcessName();
        else
        {
            processName = getProcessNameLegacy();
        }

        // A process whose name contains "metrica" returns early and skips delays, state resets and
        // the loader thread.
        if(processName != null && processName.toLowerCase(Locale.ENGLISH).contains("metrica"))
            return; //Salimos si estamos en el proceso ":metrica"

        // Retardo configurado en los recursos
        AdsConsentState.loadDelay=getResources().getInteger(R.integer.splash_delay);

        //Reiniciar el estado de carga antes de lanzar el hilo
        settings.configReady=false;
        settings.loaded=false;
        settings.exitCallback=null;

        // Consent and ads objects, and the reference time of the ad time gates
        ConsentManager.instance=new ConsentManager(this);
        InterstitialAds.instance=new InterstitialAds(new MultiRoleHolder(this, ConsentManager.instance));
        AdsConsentState.startTime=Clock.now();


        // The settings loading runs off the main thread so that onCreate returns without waiting
        // for it.
        final Thread __loaderThread=new Thread(
                // hilo en segundo plano
                    new BackgroundTask(
                                    settings,
                                    this,
                                    settings,
                                    3
                           ));
        //lanza carga global en background
        __loaderThread.start();
    }

    private String getProcessNameLegacy()
    {
        // Before API 28 there is no public getProcessName, so a hidden method is tried by
        // reflection and the running-process list is used if that fails.
        try
        {
            //Camino 1: preguntar al ActivityThread del proceso por reflexion
            final Class<?> _activityThreadClass=
                    Class.forName("android.app.ActivityThread", false, GlobalApp.class.getClassLoader());

            //Buscar el metodo que devuelve el nombre del proceso actual
            final Method _currentProcessNameMethod=_activityThreadClass.getDeclaredMethod("currentProcessName");

            //Permiso para llamar al metodo aunque este oculto
            _currentProcessNameMethod.setAccessible(true);

            //Ejecutar el metodo (es static, por eso pasamos null)
            final Object _result=_currentProcessNameMethod.invoke(null);

            //Verificar que realmente devolvio texto
            if(_result instanceof String)
                return (String)_result;
        }
        catch(Throwable ignored)
        {
            //Si falla, seguimos con el otro camino
            //(Throwable atrapa Exception y tambien Error, a diferencia de Exception)
        }

        //Camino 2 (fallback): preguntarle al ActivityManager "que procesos estan viviendo ahora"
        final int _myPid=android.os.Process.myPid();

        //Obtener el servicio del sistema para pedir datos de procesos en ejecucion
        final ActivityManager _activityManager=(ActivityManager)getSystemService(Context.ACTIVITY_SERVICE);

        //Solo si el servicio existe
        if(_activityManager != null)
        {
            //Pedir la lista de procesos corriendo en el sistema
            final List<android.app.ActivityManager.RunningAppProcessInfo> _processes=
                    _activityManager.getRunningAppProcesses();

            //Si la lista existe y tiene algo, la buscamos para encontrar "Mi PID"
            if(_processes != null && !_processes.isEmpty())
                for(android.app.ActivityManager.RunningAppProcessInfo _process : _processes)
                    //Cuando encontramos el proceso cuyo PID coincide con "mi proceso":
                    if(_process.pid == _myPid)
                        //devolvemos su nombre
                        return _process.processName;
        }

        //Si ningun camino funciono, "no tengo ese dato"
        return null;
    }

}
