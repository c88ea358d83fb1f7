/*
 * Plays a numbers round: six tiles and a target are either drawn at random or typed on a keypad
 * dialog, then a 60-second countdown starts while a solver works on a background thread. The
 * player taps tiles and operator buttons to build lines of operand, operator and operand.
 * updateResultText rebuilds every line from the operation list, refuses bad lines and puts each
 * result back on the board as a new tile. The round ends in the timer's onFinish, either at zero
 * or when a line hits the target, and the result dialog then shows the player's lines beside the
 * solver's answer. init resets all state and rewires every widget, and reload either calls it
 * again or opens MotLePlusLongActivity, depending on the stored "mode" preference.
 */
package oiz.labs.motlepluslong;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import java.util.LinkedList;
import java.util.Random;

import oiz.labs.motlepluslong.algo.Lceb;
import oiz.labs.motlepluslong.algo.LcebRec;
import oiz.labs.motlepluslong.app.SaisieDialog;
import oiz.labs.motlepluslong.widget.IntAdapter;
import oiz.labs.motlepluslong.widget.NumberAdapter;

public class CompteEstBonActivity extends Activity {
	
	/**
	 * Created fresh on the solver thread and read in showDialogResult only after join returns, so
	 * the join is what hands it safely to the UI thread.
	 */
	private Lceb solver;  
	
	/**
	 * 0 means no target yet; the keypad's "<" key tests this to decide whether to erase the target
	 * or a tile.
	 */
	private int target;
	/**
	 * The six tiles of the draw; effacerBtn rebuilds the board from them, so they must stay
	 * unchanged during play.
	 */
	private int[] input = new int[6];
	private IntAdapter tirageAdapter;
	/**
	 * Next tile slot, 0 to 5. At 6 the tiles are full and keypad digits go to the target, and 7
	 * means the target is complete and the round can start.
	 */
	private int position_tirage = 0;
	
	private SaisieDialog saisie_dialog = null;
	private boolean isTirageComplet = false;
	private boolean isGenerated = false;
	
	private Dialog dialog_result;

	private MyCountDownTimer countDownTimer = null;
	private Thread solverThread = null;
	
	/**
	 * Recomputed from operation's size on every tap, so its old value never matters.
	 */
	private boolean isOp = false;
	private TextView resultText;
	private TextView targetText;
	private Button effacerBtn;
	private Button suivantBtn;
	
	/**
	 * Flat list of taps: tile values, and operator codes -1 to -4 for +, -, x and /. A complete
	 * line takes three entries.
	 */
	private LinkedList<Integer> operation = new LinkedList<Integer>(); 
	/**
	 * Grid positions of the tiles taken, in tap order, so a refused line can return its tiles and
	 * a result can fill the last slot used.
	 */
	private LinkedList<Integer> position_history = new LinkedList<Integer>();
	
	/**
	 * Each of the 14 values appears twice, and generate picks without replacement, so one draw
	 * holds any value at most twice.
	 */
	private static final int[] VALID_GENERATE_SET = {
		1,2,3,4,5,6,7,8,9,10,25,50,75,100,
		1,2,3,4,5,6,7,8,9,10,25,50,75,100
	};
	
	
	/**
	 * Must run only once input and target are final: it copies them into the result dialog and the
	 * solver reads them from its thread.
	 */
	private void startGame() {	
		effacerBtn.setEnabled(true);
		effacerBtn.setText(R.string.effacer);
		
		TextView text_0 = (TextView) dialog_result.findViewById(R.id.text_0);
		text_0.setText(Integer.toString(target));
		text_0.setTextColor(Color.BLACK);
		text_0.setGravity(Gravity.CENTER);
		
		TextView text_1 = (TextView) dialog_result.findViewById(R.id.text_1);
		text_1.setText(Integer.toString(input[0]));
		text_1.setTextColor(Color.BLACK);
		text_1.setGravity(Gravity.CENTER);

		TextView text_2 = (TextView) dialog_result.findViewById(R.id.text_2);
		text_2.setText(Integer.toString(input[1]));
		text_2.setTextColor(Color.BLACK);
		text_2.setGravity(Gravity.CENTER);

		TextView text_3 = (TextView) dialog_result.findViewById(R.id.text_3);
		text_3.setText(Integer.toString(input[2]));
		text_3.setTextColor(Color.BLACK);
		text_3.setGravity(Gravity.CENTER);

		TextView text_4 = (TextView) dialog_result.findViewById(R.id.text_4);
		text_4.setText(Integer.toString(input[3]));
		text_4.setTextColor(Color.BLACK);
		text_4.setGravity(Gravity.CENTER);

		TextView text_5 = (TextView) dialog_result.findViewById(R.id.text_5);
		text_5.setText(Integer.toString(input[4]));
		text_5.setTextColor(Color.BLACK);
		text_5.setGravity(Gravity.CENTER);

		TextView text_6 = (TextView) dialog_result.findViewById(R.id.text_6);
		text_6.setText(Integer.toString(input[5]));
		text_6.setTextColor(Color.BLACK);
		text_6.setGravity(Gravity.CENTER);
		
        countDownTimer.start();

		// The solver runs off the UI thread, and showDialogResult waits for it to end before reading
		// its answer.
		solverThread = new Thread(new Runnable() {
			public void run() 
			{
				solver = new LcebRec();
				solver.solve(input, target);
			}		
        });
        solverThread.start();
	}
	
	/**
	 * Picks six distinct indexes into the set by drawing from a shrinking list of positions.
	 * Example: after index 3 (value 4) is drawn and removed, only index 17 can still give a 4.
	 */
	private void generate() {
		Random random = new Random();
		
		LinkedList<Integer> indexes = new LinkedList<Integer>();
		
		for(int i = 0; i < VALID_GENERATE_SET.length; i++) {
			indexes.add(i);
		}
		
		for(int i = 0; i < input.length; i++) {
			int index = random.nextInt(indexes.size());
			input[i] = VALID_GENERATE_SET[indexes.get(index)];
			indexes.remove(index);
		}
		
		// nextInt(900) gives 0 to 899, so the target lies between 101 and 1000.
		target = random.nextInt(900)+101;
	}
	
	private void showDialogResult() {
		try {
			// Blocks the UI thread until the solver ends. If interrupted, the interrupt flag is
			// set again and the dialog is still built.
			solverThread.join();
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
		TextView text1_view = (TextView)dialog_result.findViewById(R.id.text1);
        text1_view.setText(resultText.getText());
        
        TextView textView2 = (TextView)dialog_result.findViewById(R.id.textView2);
        
        // textView2 is changed only when the solver found no exact answer; otherwise it keeps its
        // text from the layout.
        if(!solver.hasExactSolution()) {
        	textView2.setText(R.string.solution_approchee);
        }
        
        TextView text2_view = (TextView)dialog_result.findViewById(R.id.text2);
        text2_view.setText(solver.getOps());      

        if (!isFinishing())
        	dialog_result.show();
        
        Button reload_button = (Button) dialog_result.findViewById(R.id.reload_button);

        // Reads mode at tap time, unlike suivantBtn, which uses the mode read when init ran.
        reload_button.setOnClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
            	dialog_result.dismiss();
            	SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CompteEstBonActivity.this);
            	int mode = settings.getInt("mode", 0);
            	reload(mode);
            }
        });
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
		WindowManager.LayoutParams.FLAG_FULLSCREEN);
	
		// requestWindowFeature has to be called before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.numbers);

		init();
	}

	@Override
	public void onDestroy() {
		// A round left on the clock stops with the screen, so its end cannot open the result dialog.
		countDownTimer.cancel();
		super.onDestroy();
	}
	
	/**
	 * Runs from onCreate and from reload in mode 0. Each run builds a new result dialog and timer
	 * and reassigns every listener, so a replay starts like a fresh screen. A timer still counting
	 * is cancelled first so its onFinish cannot end the new round.
	 */
	@SuppressLint("NewApi")
	public void init() {
		target = 0;
		position_tirage = 0;
		isTirageComplet = false;
		isGenerated = false;
		isOp = false;
		operation = new LinkedList<Integer>();
		position_history = new LinkedList<Integer>();
		saisie_dialog = null;
		if(countDownTimer != null && countDownTimer.isCountingDown())
			countDownTimer.cancel();

		DisplayMetrics displaymetrics = new DisplayMetrics();
	    getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
	    final int width = displaymetrics.widthPixels;

		SharedPreferences settings = PreferenceManager.getDefaultSharedPreferences(CompteEstBonActivity.this);
    	final int mode = settings.getInt("mode", 0);
    	
		dialog_result = new Dialog(this);
		dialog_result.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog_result.setContentView(R.layout.resultat_numbers);
		
		final TextView text_view = (TextView) findViewById(R.id.text1);
		text_view.setTextSize(TypedValue.COMPLEX_UNIT_PX, width/6);
		text_view.setTextColor(Color.BLACK);
		text_view.setText(Long.toString(60));
		
		// 60 seconds with a tick every second. isCountingDown turns true on the first tick and
		// false in onFinish; tile taps check it, so tiles cannot be taken after the round ends.
		countDownTimer = new MyCountDownTimer(60000, 1000) {
				
	         public void onTick(long millisUntilFinished) {
	        	 this.isCountingDown = true;
	        	 // Whole seconds left, rounded down; the last five show in red.
	        	 long time = millisUntilFinished / 1000;
	        	 
		         if(time <= 5)
		        	 text_view.setTextColor(Color.RED);
		         else
		        	 text_view.setTextColor(Color.BLACK);
		         text_view.setText(Long.toString(time));
	         }
	        
	         public void onFinish() {
	        	 text_view.setText("0");
	        	 text_view.setTextColor(Color.RED);
	             this.isCountingDown = false;  
	             
	             // Blocks until the solver is done, then shows the dialog.
	             showDialogResult();
	             // Needed when updateResultText calls onFinish directly while the timer still
	             // runs, so no later tick or second onFinish follows.
	             this.cancel();
	             
	             effacerBtn.setEnabled(false);
	             effacerBtn.setText("");
	             
	             suivantBtn.setEnabled(true);
	             suivantBtn.setText(R.string.rejouer);
	         }
	         
		};
		
		targetText = (TextView) findViewById(R.id.text2);
		targetText.setText("   ");
		
		final Button btn_plus = (Button) findViewById(R.id.text_plus);
		btn_plus.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Sizes 1, 4, 7, 10 and 13 are right after a line's first operand, the only place
				// an operator fits. Example: after tapping 25 the size is 1, so + is added; a
				// second + at size 2 only redraws.
				if(operation.size() != 1 && operation.size() != 4 && operation.size() != 7 && operation.size() != 10 && operation.size() != 13)
				{
					isOp = false;
				}
				else
					isOp = true;

				if(isOp)
					operation.add(-1);
				
				updateResultText();
			}
			
		});
		
		final Button btn_moins = (Button) findViewById(R.id.text_moins);
		btn_moins.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(operation.size() != 1 && operation.size() != 4 && operation.size() != 7 && operation.size() != 10 && operation.size() != 13)
				{
					isOp = false;
				}
				else
					isOp = true;

				if(isOp)
					operation.add(-2);
				
				updateResultText();
			}
			
		});
		
		final Button btn_mul = (Button) findViewById(R.id.text_mul);
		btn_mul.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(operation.size() != 1 && operation.size() != 4 && operation.size() != 7 && operation.size() != 10 && operation.size() != 13)
				{
					isOp = false;
				}
				else
					isOp = true;

				if(isOp)
					operation.add(-3);
				
				updateResultText();
			}
			
		});


		final Button btn_div = (Button) findViewById(R.id.text_div);
		btn_div.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if(operation.size() != 1 && operation.size() != 4 && operation.size() != 7 && operation.size() != 10 && operation.size() != 13)
				{
					isOp = false;
				}
				else
					isOp = true;

				if(isOp)
					operation.add(-4);
				
				updateResultText();
			}
			
		});
		
		tirageAdapter = new IntAdapter(this, width, 6, 1);
		
		final GridView gridview_tirage = (GridView) findViewById(R.id.gridView1);
		gridview_tirage.setAdapter(tirageAdapter);
		gridview_tirage.setNumColumns(6);
		
		gridview_tirage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				// A tile is taken only where an operand fits, the slot still holds a tile and the
				// clock is running; it then leaves the board and its position is recorded.
				if(operation.size() != 1 && operation.size() != 4 && operation.size() != 7 && operation.size() != 10 && operation.size() != 13)
				{
					isOp = false;
				}
				else
					isOp = true;
				
				if(!isOp && tirageAdapter.isPlaque(position) && countDownTimer.isCountingDown())
				{
					operation.add(tirageAdapter.getPlaque(position));
					position_history.add(position);
					tirageAdapter.retirePlaque(position);
					tirageAdapter.notifyDataSetChanged();
				}
				updateResultText();
			}
		});
		
		resultText = (TextView) findViewById(R.id.text3);
		resultText.setText("");
		
		final Button tirageBtn = (Button) findViewById(R.id.genere_button);
		tirageBtn.setEnabled(true);
		tirageBtn.setText(R.string.tirage);
		
		final Button saisieBtn = (Button) findViewById(R.id.propose_button);
		saisieBtn.setEnabled(true);
		saisieBtn.setText(R.string.voyelle);
		
		effacerBtn = (Button) findViewById(R.id.delete_button);
		effacerBtn.setEnabled(false);
		effacerBtn.setText("");
		
		suivantBtn = (Button) findViewById(R.id.reload_button);
		suivantBtn.setEnabled(false);
		suivantBtn.setText("");	
		
		saisieBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				// Built once per init and reused for each later opening.
				if(saisie_dialog == null) {
					saisie_dialog = new SaisieDialog(CompteEstBonActivity.this, R.style.Transparent);
					saisie_dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface arg0, int keyCode,
								KeyEvent event) {
							// Consumes the back key's release, so back does not close the keypad.
							return (keyCode == KeyEvent.KEYCODE_BACK 
									&& event.getAction() == KeyEvent.ACTION_UP 
									&& !event.isCanceled());
						}
					});
	
					final GridView saisie_gv = (GridView) saisie_dialog.findViewById(R.id.saisie_gv);
					final NumberAdapter saisie_adapter = new NumberAdapter(CompteEstBonActivity.this, width);
					saisie_gv.setNumColumns(NumberAdapter.COL_NUM);
					saisie_gv.setAdapter(saisie_adapter);
					saisie_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						
						public void onItemClick(AdapterView<?> parent, View view, 
								int position, long id) {
							String value = saisie_adapter.getItem(position).toString();
							if(!"".equals(value)) {
								if("<".equals(value)) {
									// "<" erases backwards: a started target is cleared whole and
									// position goes back to 6, then tiles go one at a time, and
									// with nothing left it closes the dialog.
									if(target != 0)
									{
										position_tirage = 6;
										targetText.setText("");
										target = 0;
									}
									
									else if(position_tirage > 0)
									{
										position_tirage--;
										tirageAdapter.retirePlaque(position_tirage);
										tirageAdapter.notifyDataSetChanged();
										saisie_adapter.showExtra();
										saisie_adapter.notifyDataSetChanged();
									}
									
									else
										saisie_dialog.dismiss();
								}
								else {
									// The first six digits are tiles; after the sixth, maskExtra
									// changes the keypad for entering the target.
									if(position_tirage < 6) {
										input[position_tirage] = Integer.parseInt(value);
										tirageAdapter.setPlaque(position_tirage, input[position_tirage]);
										position_tirage++;
										if(position_tirage >= 6)
										{
											saisie_adapter.maskExtra();
											saisie_adapter.notifyDataSetChanged();
										}
										tirageAdapter.notifyDataSetChanged();
									}
									else {
										// The "   " placeholder counts as empty and each digit is
										// appended. Example: 5, 2, 7 gives 5, then 52, then 527,
										// and the third digit moves the position to 7.
										String target_string = targetText.getText().toString();
										
										if("   ".equals(target_string))
											target_string ="";
										
										target_string += value;
										target = Integer.parseInt(target_string);
										if(target_string.length() >= 3)
											position_tirage++;
										targetText.setText(Integer.toString(target));
									}
									
									// Position 7 means tiles and target are both set, so the
									// keypad closes, both setup buttons lock and the round starts.
									isTirageComplet = (position_tirage == 7);
									if(isTirageComplet) {
										if(saisie_dialog.isShowing()) {
											saisie_dialog.dismiss();
										}
										tirageBtn.setText("");
										tirageBtn.setEnabled(false);
										saisieBtn.setText("");
										saisieBtn.setEnabled(false);
										startGame();
									}
								}
							}	
						}
					});
				}
				if(!isTirageComplet && !isGenerated) {
					saisie_dialog.show();
				}
			}
		});
		
		tirageBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				tirageBtn.setText("");
				tirageBtn.setEnabled(false);
				saisieBtn.setText("");
				saisieBtn.setEnabled(false);
				generate();
				
				// The runnable re-posts itself every 700 ms and shows one tile per run; the run
				// after the sixth shows the target and starts the round. position_tirage rises
				// after the re-post, but the next run comes later on the same thread and sees the
				// new value.
				tirageBtn.post(new Runnable() {
					@Override
					public void run() {
						// A screen left mid-draw takes no more plaques and starts no round.
						if(isDestroyed())
							return;
						if(position_tirage < 6) {
							tirageAdapter.setPlaque(position_tirage, input[position_tirage]);
							tirageAdapter.notifyDataSetChanged();
							tirageBtn.postDelayed(this, 700);
							position_tirage++;
						}
						else {
							targetText.setText(Integer.toString(target));
							startGame();
						}
					}
				});
			}
		});	
        
		// Puts all six tiles back and clears every line; the clock keeps running.
		effacerBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				resultText.setText("");
				for(int i = 0; i < input.length; i++)
					tirageAdapter.setPlaque(i, input[i]);
				
				tirageAdapter.notifyDataSetChanged();
				
				operation.clear();
				position_history.clear();
				isOp = false;
			}
		});	
		
		
		suivantBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				reload(mode);
			}
		});	
	}
	
	/**
	 * Mode 0 restarts in place; any other mode finishes this screen and opens
	 * MotLePlusLongActivity.
	 */
	public void reload(int mode){
		  if(mode == 0) {
			  init();
		  }
		  else {
			  Intent refresh = new Intent(this, MotLePlusLongActivity.class);
			  finish();
			  startActivity(refresh);
		  }
	}
	
	/**
	 * Rebuilds all the text from operation on each tap. A line with a bad result is removed
	 * together with its operator, and its tiles go back to their slots. Example: operation 25, -3,
	 * 4 gives "25 x 4 = 100" with lineResult 100.
	 */
	private void updateResultText()
	{
		int lineResult = -1;
		String text = "";
		int length = operation.size();
		// operation holds triples: operand, operator code (-1..-4), operand
		for(int i = 0; i < length; )
		{
			int num = operation.get(i++);
			if(!"".equals(text))
			{
				text +='\n';
				// Starting a new line resets lineResult, so a half-entered line never counts as a
				// result.
				lineResult = -1;
			}
			text += num;
			if(i < length)
			{
				int op = operation.get(i++);
				
				if(op == -1)
				{
					text += " + ";
				}
				
				else if(op == -2)
				{
					text += " - ";
				}
				else if(op == -3)
				{
					text += " x ";
				}
				else if(op == -4)
				{
					text += " / ";
				}

				if(i < length)
				{
					int num_2 = operation.get(i++);
					
					if(op == -1)
					{
						lineResult = num + num_2;
						text += num_2;
						text += " = ";
						text += lineResult;
					}
					else if(op == -2)
					{
						lineResult = num - num_2;
						// A result of 0 or less is refused. Example: 3 - 7 puts both tiles back
						// and drops the three entries.
						if(lineResult <= 0)
						{
							tirageAdapter.setPlaque(position_history.getLast(), num_2);
							position_history.removeLast();
							tirageAdapter.setPlaque(position_history.getLast(), num);
							position_history.removeLast();
							operation.removeLast();
							operation.removeLast();
							operation.removeLast();
							// The refused line is the last one, and goes from its line break on.
							text = text.substring(0, Math.max(text.lastIndexOf('\n'), 0));
							resultText.setText(text);
							return;
						}
						else
						{
							text += num_2;
							text += " = ";
							text += lineResult;
						}
					}
					else if(op == -3)
					{
						lineResult = num * num_2;
						text += num_2;
						text += " = ";
						text += lineResult;
					}
					else if(op == -4)
					{
						// A division that leaves a remainder is refused. Example: 7 / 2 puts both
						// tiles back.
						if((num % num_2) != 0)
						{
							tirageAdapter.setPlaque(position_history.getLast(), num_2);
							position_history.removeLast();
							tirageAdapter.setPlaque(position_history.getLast(), num);
							position_history.removeLast();
							operation.removeLast();
							operation.removeLast();
							operation.removeLast();
							// The refused line is the last one, and goes from its line break on.
							text = text.substring(0, Math.max(text.lastIndexOf('\n'), 0));
							resultText.setText(text);
							return;
						}
						lineResult = num / num_2;
						text += num_2;
						text += " = ";
						text += lineResult;
					}
				}
			}
		}
		
		// Reaching the target ends the round at once through the timer's own onFinish, which also
		// cancels the countdown. Taps after the round is over do not end it again.
		if(lineResult == target)
		{
			resultText.setText(text);
			if(countDownTimer.isCountingDown())
				countDownTimer.onFinish();
		}
		else
		{
			// lineResult is above -1 only when the list ends on a complete triple. The result then
			// fills the second operand's slot, so 25 x 4 puts 100 where the 4 was. After the fifth
			// line (15 entries) no result tile is put back.
			if(lineResult > -1 && length < 15)
			{
				tirageAdapter.setPlaque(position_history.getLast(), lineResult);
				tirageAdapter.notifyDataSetChanged();
			}
			resultText.setText(text);
		}
		
	}
}
