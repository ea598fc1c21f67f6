/*
 * Process-wide wrapper around IflytekRecognizer for voice dictation: init builds the recognizer
 * and routes its callbacks through an IflytekDictateListener back to the listener passed in, while
 * start, stop, cancel and destroy forward to that recognizer. init has to run first; until then
 * recognizer is null, and each call's NullPointerException is caught and printed. Every method
 * catches Throwable, so failures do not propagate to callers.
 */
package org.cyritra.bloc.utils;

import android.content.Context;
import android.util.Log;

import java.util.Map;
import java.util.TreeMap;

import org.cyritra.bloc.interfaces.OnVoiceDictateListener;
import org.cyritra.bloc.third.iflytek.IflytekRecognizer;
import org.cyritra.bloc.third.iflytek.IflytekRecognizerListener;

public class IflytekDictateHelper
{
    private static IflytekDictateHelper instance;
    protected IflytekRecognizer recognizer;

    private IflytekDictateHelper()
    {

    }
    
    /**
     * Lazily creates the shared instance; the second null check inside the lock keeps two threads
     * from both constructing one.
     */
    public static IflytekDictateHelper getInstance()
    {
        if(instance == null)
        {
            synchronized (IflytekDictateHelper.class)
            {
                if(instance == null)
                    instance = new IflytekDictateHelper();
            }
        }
        return instance;
    }
    
    public static OnVoiceDictateListener globalListener = null;
    
    OnVoiceDictateListener listener = null;
    /**
     * Created once per helper and reads the listener field at each callback, so a later init with
     * another listener redirects events without rebuilding this object.
     */
    private OnVoiceDictateListener internalListener = new IflytekDictateListener(this);
    
    public void init(Context context, OnVoiceDictateListener dictateListener)
    {
        try
        {
            this.listener = dictateListener;
            
            IflytekRecognizerListener recognizerListener = new IflytekRecognizerListener(internalListener);

            recognizer = new IflytekRecognizer(context, recognizerListener);
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public void start()
    {
        try
        {
            Log.d("Bloc.IflytekUtils", "start");

            // The settings are collected in a TreeMap and reach recognizer.start ordered by key;
            // the recording output path is fixed rather than derived from the context.
            final Map<String, Object> params = new TreeMap<String, Object>();
            params.put("vad.endpoint-timeout", 2000);
            params.put("accept-audio-volume", false);
            params.put("outfile", "/storage/emulated/0/baiduASR/outfile.pcm");
            params.put("accept-audio-data", true);
            params.put("disable-punctuation", false);
            
            recognizer.start(params);

        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public void stop()
    {
        try
        {
            recognizer.stop();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }

    public void cancel()
    {
        try
        {
            recognizer.cancel();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
    
    public void destroy()
    {
        try
        {
            recognizer.destroy();
        }
        catch(Throwable e)
        {
            e.printStackTrace();
        }
    }
}
