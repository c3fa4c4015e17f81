package com.solmevel.crossword_nl_kruiswoordpuzzel;

import gameplay.GameController;
import gameplay.TouchHandler;

import ui.AdsConsentState;
import ui.AppFonts;

import util.SystemUtils;

import model.PuzzleWord;

import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import util.MultiRoleHolder;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import app.ads.preload.ActivityProvider;
import app.ads.preload.SplashExitListener;
import app.consent.ui.ConsentManager;
import app.work.AppCore;

import prefs.AppStore;

import links.Links;

import display.ScreenMetrics;

import questions.TileRenderer;

import ads.InterstitialAds;

import store.AdsConfigStore;

import com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts.CrosswordPageLayout;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Layouts.HelpWindowLayout;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.CrosswordView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.InputButtonsView;
import com.solmevel.crossword_nl_kruiswoordpuzzel.Views.QuestionView;

import base.AppActivity;
import listener.OnItemClickListener;

import java.util.Arrays;

import assets.PuzzleDatabase;

import time.Clock;

import ui.LevelCompleteFragment;
import ui.PageListFragment;
import ui.PageScrollListener;

import splash.SplashCallbackHolder;

import model.Puzzle;

public class CrosswordPage extends AppActivity implements ActivityProvider {

    // =========================================================================
    // IDs y subobjetos
    // =========================================================================

    public final SplashCallbackHolder splashHelper = new SplashCallbackHolder(R.id.crossword_root);


    public final Handler handler=new Handler();

    // =========================================================================
    // Estado
    // =========================================================================

    //Estado del juego
    public GameController game=null;


    //true si es un crucigrama aleatorio, false si es uno por niveles
    public boolean isRandomPuzzle=false;

    //Nuestro panel de final de nivel
    public LevelCompleteFragment gameEndFragment=null;

    // -----------------------------------------------------------------------
    // Estado de pantalla / navegacion
    // -----------------------------------------------------------------------

    //1=juego activo, 2=lista abierta
    public int screenState=1;

    // Fragmento de la lista de preguntas: null si no se utilizo todavia
    public PageListFragment questionListFragment =null;

    // =========================================================================
    // 1) Init global al crear la actividad
    @Override
    public final void onCreate(Bundle savedInstanceState)
    {
        //En Android 12+ escuchamos el final de la animacion del splash
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.S)
            getSplashScreen().setOnExitAnimationListener(new SplashExitListener(this, splashHelper));
        //Llamar al metodo base
        super.onCreate(savedInstanceState);

        // Mantener pantalla encendida durante el juego
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //Inicia los ayudantes globales que no dependen de un numero de nivel concreto
        splashHelper.init(this,(GlobalApp)getApplication());
    }

    // =========================================================================
    // 2) Inicializacion
    @Override
    public final void onDismiss()
    {
        //leer el nivel
        final int level=getIntent().getExtras()!=null?
                getIntent().getExtras().getInt("solmevel.levelToStart"):0;

        //Le dice al diseño si es un juego aleatorio
        if(level==-1)
        {
            //Estamos en el modo aleatorio
            isRandomPuzzle =true;
            // In random mode the page layout uses a compact title; level mode instead hides the
            // random-puzzle panel.
            CrosswordPageLayout _pageLayout=((CrosswordPageLayout)findViewById(R.id.crossword_page_layout));
            _pageLayout.compactTitle=true;
        }else
        {
            //Estamos en el modo niveles
            isRandomPuzzle =false;
            findViewById(R.id.pageIconThree).setVisibility(View.INVISIBLE);
        }

        //Marcas de lectura
        final AdsConfigStore store=AdsConfigStore.get(this);

        //Creas e inicializas tu estado del juego
        final GameController newGame=new GameController();
        newGame.updateCounter=0;
        newGame.currentWord=-1;
        newGame.cursorIndex=0;
        newGame.highlightMask=0;
        newGame.removedLettersMask=0;
        newGame.touchX=0.0F;
        newGame.touchY=0.0F;
        newGame.areaComponent=null;
        newGame.messageComponent=null;
        newGame.keysComponent=null;
        newGame.firstTouchHandler=new TouchHandler(0,newGame);
        newGame.secondTouchHandler=new TouchHandler(1,newGame);
        newGame.firstPanel=null;
        newGame.secondPanel=null;
        newGame.thirdPanel=null;
        newGame.randomPuzzlePanel=null;
        newGame.windowComponent=null;
        newGame.store=store;
        newGame.activity=this;
        //Los bits altos del estado guardado marcan las palabras resueltas
        newGame.solvedMask=store.values.getLevelState(level)>>>4;
        newGame.level=level;
        newGame.isRandomPuzzle=level==-1;
        newGame.state=1;
        // updateCounter is incremented after all fields are set, taking it from 0 to 1 before the
        // game is used.
        newGame.updateCounter++;
        newGame.handler=handler;

        //Cargar el crucigrama (aleatorio o del nivel)
        final PuzzleDatabase loader=AppCore.puzzleDatabase;
        loader.load();
        final Puzzle puzzle;
        if(level==-1)
            puzzle=((PuzzleDatabase)loader.randomPuzzles).getPuzzle(store.nextRandomPuzzle());
        else
            puzzle=((PuzzleDatabase)loader.levels).getPuzzle(level);
        newGame.puzzle=puzzle;
        // Letters start as '\0', which the open-letter logic treats as an empty cell.
        newGame.letters=new char[puzzle.rows][puzzle.columns];

        final char[][] answers=puzzle.answers;
        newGame.openedLetters=new int[answers.length];
        newGame.wordLengths=new int[answers.length];
        for(int i=0;i<newGame.wordLengths.length;i++)
            newGame.wordLengths[i]=answers[i].length;

        //Para cada celda, la palabra horizontal y vertical que pasa por ella (-1 si ninguna)
        newGame.cellWords=new int[puzzle.rows][puzzle.columns][2];
        // Every cell starts at -1 in both slots, meaning no word in that direction passes through
        // it; block cells keep -1.
        for(int row=0;row<puzzle.rows;row++)
        {
            for(int column=0;column<puzzle.columns;column++)
            {
                final int[] cell=newGame.cellWords[row][column];
                cell[0]=-1;
                cell[1]=-1;
            }
        }
        // Each cell covered by a word records that word's index in the slot for its direction, so
        // a crossing cell ends up with one horizontal and one vertical index.
        for(int wordIndex=0;wordIndex<puzzle.words.length;wordIndex++)
        {
            final PuzzleWord word=puzzle.words[wordIndex];
            for(int row=word.startRow;row<=word.endRow;row++)
                for(int column=word.startColumn;column<=word.endColumn;column++)
                    newGame.cellWords[row][column][word.direction()]=wordIndex;
        }
        for(int wordIndex=0;wordIndex<newGame.puzzle.answers.length;wordIndex++)
        {
            // Words already solved in the saved state are replayed through markSolved so the grid
            // shows their letters before the first word is selected.
            if((newGame.solvedMask & 1<<wordIndex)!=0)
                newGame.markSolved(wordIndex);
        }
        game=newGame;

        // --- Inicializa el contenido estatico ---

        final CrosswordView area=(CrosswordView)findViewById(R.id.crossword);
        // The view and the controller each hold a reference to the other, and this must be done
        // before selectWord below draws the first word.
        area.puzzle =game;
        game.areaComponent=area;
        final Puzzle areaPuzzle=game.puzzle;
        area.rows=areaPuzzle.rows;
        area.cols=areaPuzzle.columns;
        // One reusable rectangle is created for each word so the view gets the same count as
        // puzzle.words.
        area.cellRects=new RectF[areaPuzzle.words.length];
        for(int i=0;i<area.cellRects.length;i++)
            area.cellRects[i]=new RectF();

        final InputButtonsView keys=(InputButtonsView)findViewById(R.id.inputButtons);
        keys.puzzle =game;
        game.keysComponent=keys;

        final QuestionView question=(QuestionView)findViewById(R.id.question);
        game.messageComponent=question;

        // --- Obtiene referencias a la ventana de ayuda y a los paneles ---
        game.windowComponent=(HelpWindowLayout)findViewById(R.id.bottomPanel);
        game.firstPanel=findViewById(R.id.pageIconOne);
        game.secondPanel=findViewById(R.id.pageLabel);
        game.thirdPanel=findViewById(R.id.pageIconTwo);
        game.randomPuzzlePanel=findViewById(R.id.pageIconThree);

        //Cargo las fuentes
        final AppFonts _appFonts=AppFonts.get(this);

        //Asignamos la fuente al titulo
        ((TextView)findViewById(R.id.pageLabel)).setTypeface(_appFonts.regularTypeface);

        final TextView randomPuzzleRestart=(TextView)findViewById(R.id.help_footer_label);
        randomPuzzleRestart.setTypeface(_appFonts.regularTypeface);
        //--> Le agregamos subrayado
        randomPuzzleRestart.setPaintFlags(randomPuzzleRestart.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        final Typeface fontBold=_appFonts.boldTypeface;
        //Cambiar la fuente de algunos textos
        ((TextView)findViewById(R.id.help_accept_button)).setTypeface(fontBold);
        ((TextView)findViewById(R.id.help_title_label)).setTypeface(fontBold);
        ((TextView)findViewById(R.id.help_body_label)).setTypeface(fontBold);
        ((TextView)findViewById(R.id.help_show_me_button)).setTypeface(fontBold);
        ((TextView)findViewById(R.id.help_set_again_button)).setTypeface(fontBold);

        //Evento para cambiar de tarea al tocar la flecha
        final View scrollArrowLeft=findViewById(R.id.pageLeft);
        if(scrollArrowLeft!=null)
            scrollArrowLeft.setOnTouchListener(new PageScrollListener(this,0));


        final View scrollArrowRight=findViewById(R.id.pageRight);
        if(scrollArrowRight!=null)
            scrollArrowRight.setOnTouchListener(new PageScrollListener(this,1));

        //Selecciona una pregunta sin resolver (fallback: vertical, o aleatoria)
        final Puzzle currentPuzzle=game.puzzle;
        int firstHorizontal=-1;
        int firstVertical=-1;
        // Candidates are scanned in the puzzle's order array, not by index, so the first unsolved
        // horizontal word in that order wins.
        for(int i=0;i<currentPuzzle.answers.length;i++)
        {
            final int wordIndex=currentPuzzle.order[i];
            if((game.solvedMask & 1<<wordIndex)==0)
            {
                if(currentPuzzle.words[wordIndex].direction()==0)
                {
                    if(firstHorizontal==-1)
                        firstHorizontal=wordIndex;
                }
                else if(firstVertical==-1)
                    firstVertical=wordIndex;
            }
        }
        // Start on the first unsolved horizontal word, else the first unsolved vertical one; if
        // every word is solved, a random word is picked so selectWord always gets a valid index.
        int firstWord=firstHorizontal;
        if(firstWord<0)
        {
            if(firstVertical>=0)
                firstWord=firstVertical;
            else
                firstWord=currentPuzzle.random.nextInt(currentPuzzle.answers.length);
        }
        // Ad preload and counters run only after the grid and first word are set up, so a shown
        // interstitial covers a page that is already ready.
        game.selectWord(firstWord,false);


        // Publicidad global (si ya esta creada)
        final InterstitialAds interstitialAds=InterstitialAds.instance;
        if(interstitialAds!=null)
            interstitialAds.preload(this);

        //Interstitial al empezar nivel (cada N inicios y pasado un tiempo)
        AdsConfigStore store2 = AdsConfigStore.get(this);
        AppStore appStore2 = AppStore.get(this);

        // The counter is read as an int but saved as a string; both keys use the same store, so
        // the value keeps counting up across level starts.
        int counterN = store2.getInt("cGOC", 0) + 1;  //veces que han abierto un nivel
        store2.putString("cGOC", Integer.toString(counterN));

        long now = Clock.now();
        AdsConfigStore adsStore = appStore2.store;
        // An ad is due only once the open counter passes the stored threshold (4 by default) and
        // the current time is past both the general and the level-start ad times.
        int pendingOpens = counterN - adsStore.getInt("cNGA", 4);
        String lastAdTime = adsStore.values.get("cNAT");
        // With no stored time, the general ad gate opens 240 seconds after
        // AdsConsentState.startTime, and the level-start gate opens 420 seconds after it.
        long nextAdTime = lastAdTime == null ? AdsConsentState.startTime + 240 : Long.valueOf(lastAdTime).longValue();
        String lastGameAdTime = adsStore.values.get("cNGAT");
        long elapsed = now - Math.max(nextAdTime, lastGameAdTime == null ? AdsConsentState.startTime + 420 : Long.valueOf(lastGameAdTime).longValue());
        // showIfLoaded is evaluated last, so an ad is never attempted while the counter or either
        // time gate is still closed.
        if (pendingOpens > 0 && elapsed > 0L && InterstitialAds.showIfLoaded(this))
        {
            //Programar el siguiente anuncio de inicio de nivel
            long shownAt = Clock.now();
            // After an ad the threshold moves two opens ahead: with the counter at 7 the next
            // level-start ad needs more than 9 opens and must also wait 420 seconds.
            int nextCount = adsStore.getInt("cGOC", 0) + 2;
            adsStore.putString("cNGAT", Long.toString(420 + shownAt));
            adsStore.putString("cNAT", Long.toString(shownAt + 240));
            adsStore.putString("cNGA", Integer.toString(nextCount));
        }
    }

    //=========================================================================
    // IPC
    @Override
    public final AppActivity  getActivity() {return this;}

    @Override
    public final int getState() {return R.layout.crossword_page;}

    // =========================================================================
    // 3) Hook de teclado -> GoBack
    @Override
    public final boolean onKeyDown(int keyCode,KeyEvent event)
    {
        //Back
        if(keyCode==KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed here so the help window or question list closes first and the
            // activity is left only when neither is open.
            GoBack(null);
            return true;
        }
        //Otras teclas aplicar el comportamiento por defecto
        return super.onKeyDown(keyCode,event);
    }

    // =========================================================================
    // 4) Navegacion general entre estados
    public void GoBack(@SuppressWarnings("unused") View sourceUI)
    {
        if(game!=null)
        {
            // Si se ve la ventana de ayuda, cerrarla y volver al juego
            if(game.state==2)
            {
                game.refresh();
                return;
            }

            //Si esta en pantalla de lista de preguntas, volver al juego
            if(game.state==3)
            {
                // Leaving the list restores the bottom panels hidden by OpenQuestionList; the
                // random-puzzle panel is shown again only in random mode.
                game.state=1;
                //Aparecen los botones inferiores
                game.firstPanel.setVisibility(View.VISIBLE);
                game.secondPanel.setVisibility(View.VISIBLE);
                game.thirdPanel.setVisibility(View.VISIBLE);
                if(game.isRandomPuzzle)
                    game.randomPuzzlePanel.setVisibility(View.VISIBLE);

                game.activity.closeQuestionList();

                return;
            }
        }

        //Fallback: volver atras estandar
        onBackPressed();
    }

    // =========================================================================
    // 5) Desafio aleatorio
    public void NewRandomCrossword(@SuppressWarnings("unused") View sourceUI)
    {
        //Forzar al siguiente crossword ser otro aleatorio
        AdsConfigStore store =AdsConfigStore.get(this);

        // Resetting the store before recreate makes onDismiss pick a different random puzzle on
        // the rebuilt page.
        store.reset();

        //Salir de la pantalla final
        CloseGameEndWindow(sourceUI);

        //Cerrar lista de preguntas
        closeQuestionList();

        //Crear una nueva tarea (nuevo puzzle aleatorio) a traves de recreate
        this.recreate();
    }

    // =========================================================================
    // 6) Cierra la pantalla de final de nivel
    public void CloseGameEndWindow(@SuppressWarnings("unused") View sourceUI)
    {
        if(gameEndFragment != null)
        {
            //Cambiar fragmento
            final FragmentManager fragmentManager=getSupportFragmentManager();

            final FragmentTransaction _transaction=fragmentManager.beginTransaction(); //Iniciar transaccion

            //Animaciones de salida
            _transaction.setCustomAnimations(R.anim.game_end_in,R.anim.game_end_out,0,0);

            //Eliminar la pantalla final
            _transaction.remove(gameEndFragment);

            _transaction.commitAllowingStateLoss();

            //Marcar como ninguno
            gameEndFragment =null;
        }
    }


    // =========================================================================
    // 7) Clicks en la imagen de la pantalla final
    public void GameEndImageClick(@SuppressWarnings("unused")  View sourceUI)
    {
        // Both end-screen handlers do nothing unless the end fragment is showing; its state
        // decides which store or link action runs.
        if(gameEndFragment == null) return;

        switch(gameEndFragment.state)
        {
            case 1:
                break;
            case 2:
            {
                //Ir a la tienda para valorar la app
                AppStore store2 = AppStore.get(this);

                //Marcar que ya se valoro
                store2.store.putString("cRD", "Y");

                //Guardar tiempo hasta el cual no se muestran anuncios
                store2.store.putString("cNAT", Long.toString(Clock.now() + 240));

                // keepScreenOn is set before leaving for the external page, so the end fragment
                // knows the user left from here.
                gameEndFragment.keepScreenOn= true;

                SystemUtils.openUrl(this, "com.solmevel.crossword_nl_kruiswoordpuzzel");
                break;
            }
            default:
                break;

            case 3:
            {
                //Ir a la pagina de otras apps
                AppStore store = AppStore.get(this);

                //Guardar tiempo hasta el cual no se muestran anuncios
                store.store.putString("cNAT", Long.toString(Clock.now() + 240));

                gameEndFragment.keepScreenOn= true;

                SystemUtils.openUrl(this, Links.urls[0]);
                break;
            }
        }
    }

    // =========================================================================
    // 8) Ayuda fragmento de lista de preguntas
    //Abrir la pagina con la lista de preguntas


    public void OpenQuestionList(@SuppressWarnings("unused")  View sourceUI)
    {
        //Validar que tengo el juego y el estado de pantalla
        if(game==null || screenState!=1) return;

        //Poner estado (lista abierta)
        game.state=3;

        //No aparecen los botones inferiores
        game.firstPanel.setVisibility(View.INVISIBLE);
        game.secondPanel.setVisibility(View.INVISIBLE);
        game.thirdPanel.setVisibility(View.INVISIBLE);
        game.randomPuzzlePanel.setVisibility(View.INVISIBLE);


        // The fragment and its adapter are built once and kept; later openings only notify the
        // adapter so it shows current progress.
        if(questionListFragment ==null)
        {
            questionListFragment =new PageListFragment();
            final GameController current=game;
            questionListFragment.positionState=current;
            // Crea adaptador directamente con los colores del tema
            final TileRenderer listAdapter=new TileRenderer();
            listAdapter.color=0;
            listAdapter.clickListener=new OnItemClickListener(4, listAdapter);
            listAdapter.game=current;
            listAdapter.questionCount=current.puzzle.questions.length;

            final Paint fillPaint=new Paint();
            listAdapter.fillPaint=fillPaint;
            final Paint.Style style=Paint.Style.FILL;
            fillPaint.setStyle(style);

            final Paint selectionPaint=new Paint();
            listAdapter.selectionPaint=selectionPaint;
            selectionPaint.setStyle(style);

            final Paint strokePaint=new Paint();
            listAdapter.strokePaint=strokePaint;
            strokePaint.setColor(-16777216);
            strokePaint.setStyle(Paint.Style.STROKE);
            // The stroke is 2 dp, so at density 3.0 it is 6 pixels wide.
            strokePaint.setStrokeWidth(ScreenMetrics.get(this).density * 2.0F);
            strokePaint.setStrokeCap(Paint.Cap.ROUND);

            // Extrae colores de los atributos del tema actual
            Resources.Theme theme=getTheme();
            TypedValue typedValue=new TypedValue();
            // color de seleccion
            theme.resolveAttribute(R.attr.questionListSelection, typedValue, true);
            selectionPaint.setColor(typedValue.data);
            // color de relleno
            theme.resolveAttribute(R.attr.questionListFill, typedValue, true);
            fillPaint.setColor(typedValue.data);
            // color de texto
            theme.resolveAttribute(R.attr.questionListText, typedValue, true);
            listAdapter.color=typedValue.data;

            TileRenderer.fonts=AppFonts.get(this);
            questionListFragment.adapter=listAdapter;
        }

        //Notificar cambios antes de mostrar
        questionListFragment.adapter.notifyDataSetChanged();

        screenState=2;
        //FRAGMENTO
        final FragmentManager fragmentManager=getSupportFragmentManager();

        final FragmentTransaction _transaction=fragmentManager.beginTransaction(); //Iniciar transaccion

        _transaction.add(
                R.id.crossword_root,
                questionListFragment, null
                      );
        _transaction.commitAllowingStateLoss();
    }


    public final void closeQuestionList()
    {
        //Valida segun screenState: 2=lista abierta
        if(screenState!=2 || questionListFragment ==null) return;

        screenState=1;

        //FRAGMENTO
        final FragmentManager fragmentManager=getSupportFragmentManager();

        final FragmentTransaction _transaction=fragmentManager.beginTransaction(); //Iniciar transaccion

        //Eliminar el questionList
        _transaction.remove(this.questionListFragment);
        _transaction.commitAllowingStateLoss();
    }

    // =========================================================================
    // 9) Esconder los botones y mostrar la ventana de ayuda
    public void OnUseHint(@SuppressWarnings("unused")  View sourceUI)
    {
        if(game!=null)
        {
            //Solo se cuenta la ayuda si la palabra no esta resuelta
            if((game.solvedMask & 1<<game.currentWord)==0)
            {
                AdsConfigStore store = AdsConfigStore.get(this);

                AppStore appStore = AppStore.get(this);

                int hintsCount = store.getInt("cHOC", 0) + 1;
                store.putString("cHOC", Integer.toString(hintsCount));

                long now = Clock.now();
                AdsConfigStore adsStore = appStore.store;
                // Hint ads follow the same pattern as level-start ads: threshold 5 by default, a
                // 300-second hint gate and a 240-second general gate.
                int pendingHints = hintsCount - adsStore.getInt("cNHA", 5);
                String lastAdTime = adsStore.values.get("cNAT");
                long nextAdTime = lastAdTime == null ? AdsConsentState.startTime + 240 : Long.valueOf(lastAdTime).longValue();
                String lastHintAdTime = adsStore.values.get("cNHAT");
                long elapsed = now - Math.max(nextAdTime, lastHintAdTime == null ? AdsConsentState.startTime + 300 : Long.valueOf(lastHintAdTime).longValue());
                if (pendingHints > 0 && elapsed > 0L && InterstitialAds.showIfLoaded(this))
                {
                    //Programar el siguiente anuncio de ayudas
                    long shownAt = Clock.now();
                    // After a hint ad, the next one needs four more hint uses beyond the current
                    // count.
                    int nextCount = adsStore.getInt("cHOC", 0) + 4;
                    adsStore.putString("cNHAT", Long.toString(300 + shownAt));
                    adsStore.putString("cNAT", Long.toString(shownAt + 240));
                    adsStore.putString("cNHA", Integer.toString(nextCount));
                }
            }

            final GameController current=game;
            if(current.state==1)
            {
                current.state=2;

                // Texto de la pregunta actual
                final HelpWindowLayout helpWindow=current.windowComponent;
                String _helpTitle=current.puzzle.questions[current.currentWord];
                helpWindow.titleText.setText(_helpTitle);

                //Si la palabra esta resuelta, no muestres los botones de ayuda
                final HelpWindowLayout layout=current.windowComponent;
                // For a solved word the window shows only the solved label, with the three hint
                // buttons removed from the layout.
                if((current.solvedMask & 1<<current.currentWord)!=0)
                {
                    layout.bodyText.setVisibility(View.VISIBLE);
                    layout.firstButton.setVisibility(View.GONE);
                    layout.secondButton.setVisibility(View.GONE);
                    layout.thirdButton.setVisibility(View.GONE);
                }
                else
                {
                    layout.bodyText.setVisibility(View.GONE);
                    layout.firstButton.setVisibility(View.VISIBLE);
                    layout.secondButton.setVisibility(View.VISIBLE);
                    layout.thirdButton.setVisibility(View.VISIBLE);
                }

                //No aparecen los botones inferiores
                current.firstPanel.setVisibility(View.INVISIBLE);
                current.secondPanel.setVisibility(View.INVISIBLE);
                current.thirdPanel.setVisibility(View.INVISIBLE);
                current.randomPuzzlePanel.setVisibility(View.INVISIBLE);

                //Hacer visible el panel de ayuda
                current.windowComponent.setVisibility(View.VISIBLE);
            }
        }
    }

    //=========================================================================
    // Boton -Show Answer-
    public void OnRequestShowAnswer(@SuppressWarnings("unused")  View sourceUI)
    {
        if(game!=null)game.requestShowAnswer();
    }


    //=========================================================================
    // Boton -Open Letter-
    public void OnRequestOpenLetter(@SuppressWarnings("unused")  View sourceUI)
    {
        if(game==null) return;

        // refresh runs first, so the help window is closed before a letter is opened.
        game.refresh();

        //Solo si la palabra no esta resuelta
        final int currentWord=game.currentWord;
        if((game.solvedMask & 1<<currentWord)!=0) return;

        final Puzzle puzzle=game.puzzle;
        final PuzzleWord word=puzzle.words[currentWord];

        //Buscar la primera celda vacia de la palabra y contar las vacias
        int emptyCount=0;
        int firstEmptyRow=-1;
        int firstEmptyColumn=-1;
        for(int row=word.startRow;row<=word.endRow;row++)
        {
            for(int column=word.startColumn;column<=word.endColumn;column++)
            {
                if(game.letters[row][column]=='\0')
                {
                    emptyCount++;
                    if(firstEmptyRow==-1)
                    {
                        firstEmptyRow=row;
                        firstEmptyColumn=column;
                    }
                }
            }
        }
        // A word with no empty cells is left as it is.
        if(emptyCount==0) return;

        //Si solo falta una letra, se muestra la respuesta completa
        if(emptyCount==1)
        {
            game.requestShowAnswer();
            return;
        }

        game.openedLetters[game.currentWord]++;
        // A word runs along a single row or column, so one offset is zero and the larger one is
        // the letter's position: a word starting at column 3 with its empty cell at column 5 gives
        // position 2.
        final int position=Math.max(firstEmptyRow-word.startRow, firstEmptyColumn-word.startColumn);
        final char[][] answers=puzzle.answers;
        game.setLetter(firstEmptyRow, firstEmptyColumn, answers[game.currentWord][position]);
        game.areaComponent.invalidate();

        //Actualizar el teclado con las letras ya colocadas
        final int filledMask=game.filledLettersMask();
        final char[] answer=answers[game.currentWord];
        game.keysComponent.resetCells();
        final InputButtonsView keys=game.keysComponent;
        for(int i=0;i<answer.length;i++)
        {
            if((1<<i & filledMask)!=0)
                keys.setKeyChar(answer[i], i);
        }
        final MultiRoleHolder usedLetters=game.keysComponent.slotPool;
        // Both counters start at the answer length and drop by one for each filled position, so b
        // ends as the number of letters still missing.
        usedLetters.b=usedLetters.a_2=answer.length;
        Arrays.fill((char[]) usedLetters.c, '\0');
        final MultiRoleHolder placedLetters=game.keysComponent.slotPool;
        for(int i=0;i<answer.length;i++)
        {
            if((1<<i & filledMask)!=0)
            {
                ((char[]) placedLetters.c)[i]=answer[i];
                placedLetters.b--;
            }
        }
        game.keysComponent.invalidate();
    }

    // =========================================================================
    // Boton -Remove Letters-
    public void OnRequestRemoveLetters(@SuppressWarnings("unused")  View sourceUI)
    {
        if(game==null) return;

        game.refresh();

        //Solo si la palabra no esta resuelta
        final int currentWord=game.currentWord;
        if((game.solvedMask & 1<<currentWord)!=0) return;

        final int filledMask=game.filledLettersMask();
        final Puzzle puzzle=game.puzzle;

        //Contar las letras que aun faltan por colocar
        final int[] counts=Puzzle.letterCounts;
        // letterCounts is a shared static buffer and is cleared on every use; letters are counted
        // as offsets from 'A', so answers must hold uppercase A-Z only.
        Arrays.fill(counts, 0);
        final char[] answer=puzzle.answers[currentWord];
        for(int i=0;i<answer.length;i++)
        {
            if((1<<i & filledMask)==0)
                counts[answer[i]-'A']++;
        }

        //Marcar con '@' las teclas que no forman parte de la respuesta
        final char[][] keyboard=puzzle.keyboardLetters;
        final char[] keyLetters=keyboard[currentWord];
        // Each key letter uses up one needed occurrence; extra copies and letters not in the
        // answer become '@', while existing '@' and 0 entries are skipped.
        for(int i=0;i<keyLetters.length;i++)
        {
            int letter=keyLetters[i];
            if(letter!='@' && letter!=0)
            {
                letter-='A';
                if(counts[letter]>0)
                    counts[letter]--;
                else
                    keyLetters[i]='@';
            }
        }

        // The bit for this word records that its letters were removed; the puzzle's keyboard array
        // has been changed in place, so the removal lasts.
        game.removedLettersMask|=1<<game.currentWord;
        game.keysComponent.resetCells();
        game.keysComponent.fillGrid(keyboard[game.currentWord]);
        game.keysComponent.invalidate();
    }

    // =========================================================================
    // 10) Contacto
    public void OnContactUs(@SuppressWarnings("unused") View sourceUI)
    {
        SystemUtils.contactUs(this);
    }

    // =========================================================================
    // 11) Boton de acciones y menu de la pagina
    public void OnOpenShareDialog(@SuppressWarnings("unused")  View sourceUI)
    {
        final Intent _intent=new Intent(Intent.ACTION_SEND);
        _intent.setType("text/plain");
        _intent.putExtra(Intent.EXTRA_TEXT, "\"Kruiswoordpuzzels\", gratis downloaden ==> http://play.google.com/store/apps/details?id=com.solmevel.crossword_nl_kruiswoordpuzzel");
        startActivity(Intent.createChooser(_intent, "Deel app"));
    }


    //=========================================================================
    //=========================================================================
    public void OnClickOnEndScreenButton(@SuppressWarnings("unused")  View sourceUI)
    {
        if(gameEndFragment == null) return;

        switch(gameEndFragment.state)
        {
            case 1:
                SystemUtils.rateApp(this);
                break;
            case 2:
            {
                //Ir a la tienda para valorar la app
                AppStore store = AppStore.get(this);

                //Marcar que ya se valoro
                store.store.putString("cRD", "Y");

                //Guardar tiempo hasta el cual no se muestran anuncios
                store.store.putString("cNAT", Long.toString(Clock.now() + 240));

                gameEndFragment.keepScreenOn= true;

                SystemUtils.openUrl(this, "com.solmevel.crossword_nl_kruiswoordpuzzel");
                break;
            }
            default:
                break;

            case 3:
                SystemUtils.rateApp(this);
                break;
        }
    }

    //=========================================================================
    //=========================================================================
    //Clic en el texto inferior de la pantalla final
    public void OnClickGameEndBottomText(@SuppressWarnings("unused")  View sourceUI)
    {
        if(gameEndFragment == null)
            return;

        switch(gameEndFragment.state)
        {
            case 1:
                OnContactUs(null);
                break;
            case 2:
                SystemUtils.rateApp(this);
                break;

            default:
                break;

            case 3:
                OnContactUs(null);
                break;
        }
    }

    // =========================================================================
    // 13) Ciclo de vida (refrescar consentimiento, etc.)
    @Override
    public final void onResume()
    {
        // Consent state is synced on resume and pause so the ad checks on this page use the
        // current value.
        super.onResume();

        AdsConsentState.sync();
        ConsentManager.refresh();
    }

    @Override
    public final void onPause()
    {
        super.onPause();
        AdsConsentState.sync();
    }
}
