/*
 * Runs one round of a longest-word game: eight letter slots are filled either by typing letters in
 * a dialog or by dealing random letters every 700 ms, then the player has 60 seconds to move drawn
 * letters into a result row. When the draw completes, the countdown and a background thread start;
 * the thread looks up every subset of the drawn letters in WordTool.ANAGRAMME. When the countdown
 * ends, the result dialog shows the player's word and the collected solutions. init rebuilds the
 * round state, adapters, timer and listeners, and reload either calls it again or hands over to
 * CompteEstBonActivity.
 */
package oiz.labs.motlepluslong;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnKeyListener;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.DisplayMetrics;
import android.util.SparseIntArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.LinkedList;

import oiz.labs.motlepluslong.app.SaisieDialog;
import oiz.labs.motlepluslong.tool.WordTool;
import oiz.labs.motlepluslong.widget.ListAdapter;
import oiz.labs.motlepluslong.widget.TextAdapter;
import oiz.labs.motlepluslong.widget.WordAdapter;

public class MotLePlusLongActivity extends ConnectedActivity {

	/**
	 * Result dialog, rebuilt on each init and shown by the timer's onFinish; its replay button
	 * calls reload with the saved mode.
	 */
	private Dialog dialog;
	/**
	 * Eight drawn-letter slots; a letter leaves its slot when moved into the result row and comes
	 * back to the same slot on undo.
	 */
	private TextAdapter tirageAdapter;
	/**
	 * Written by result_thread and read by onFinish; init replaces it with a new list, so an
	 * earlier round's thread keeps filling its own old list.
	 */
	private LinkedList<String> solutions;
	/**
	 * Maps each result slot index to the drawn slot its letter came from, so undo can put the
	 * letter back where it was.
	 */
	private SparseIntArray tirage_resultat_mapping;
	/**
	 * True once the draw is done; it enables moving letters into the result row and stops both
	 * ways of filling the draw.
	 */
	private boolean isTirageComplet = false;
	/**
	 * Set when random dealing starts; from then on the typing dialog no longer opens.
	 */
	private boolean isGenerated = false;
	/**
	 * Next empty drawn slot, from 0 to 8; reaching 8 completes the draw.
	 */
	private int position_tirage = 0;
	/**
	 * Next empty result slot, from 0 to 8; undo steps it back by one.
	 */
	private int position_resultat = 0;
	private MyCountDownTimer countDownTimer = null;
	private SaisieDialog saisie_dialog = null;
	private Thread result_thread = null;

	/**
	 * Resets every per-round field and wires all views; onCreate calls it, and reload calls it
	 * again with mode 0.
	 */
	public void init() {
		isTirageComplet = false;
		isGenerated = false;
		position_tirage = 0;
		position_resultat = 0;
		solutions = new LinkedList<String>();
		tirage_resultat_mapping = new SparseIntArray();

		// The word-list code comes from "dicopref", with R.string.extension as the default; "mode"
		// decides what a replay does (0 stays here).
		final SharedPreferences prefs = PreferenceManager
				.getDefaultSharedPreferences(this);
		DisplayMetrics displaymetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
		final int width = displaymetrics.widthPixels;
		final String dicopref = prefs.getString("dicopref",
				getString(R.string.extension));
		final int mode = prefs.getInt("mode", 0);

		// The player's eight-slot result row, local to this call and captured by the listeners and
		// the timer below.
		final TextAdapter resultatAdapter = new TextAdapter(this, width, 8, 1,
				true);

		// Loads the word list off the UI thread. Only "-fr" selects the French list; any other
		// value, "-uk" and "-us" included, loads "-en".
		new Thread(new Runnable() {
			@Override
			public void run() {
				if ("-fr".equals(dicopref)) {
					WordTool.loadWords(getResources().getAssets(), 8, "-fr");
				} else {
					WordTool.loadWords(getResources().getAssets(), 8, "-en");
				}
			}
		}).start();

		ImageView dicoView = (ImageView) findViewById(R.id.dico);
		System.out.println(dicopref);
		// The flag shown follows the same value: "-fr" and "-us" have their own image, and
		// anything else, including "-uk", shows the uk image.
		if ("-fr".equals(dicopref)) {
			dicoView.setBackgroundResource(R.drawable.fr);
		} else if ("-us".equals(dicopref)) {
			dicoView.setBackgroundResource(R.drawable.us);
		} else {
			dicoView.setBackgroundResource(R.drawable.uk);
		}

		// Each flag in this picker saves its code with commit, so the value is written before
		// reload(0) runs init and reads it again.
		dicoView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final Dialog d = new Dialog(MotLePlusLongActivity.this);
				d.requestWindowFeature(Window.FEATURE_NO_TITLE);
				d.setContentView(R.layout.dico_layout);
				d.show();
				ImageView frView = (ImageView) d.findViewById(R.id.dico_fr);
				frView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("dicopref", "-fr");
						editor.commit();
						d.dismiss();
						reload(0);
					}
				});
				ImageView ukView = (ImageView) d.findViewById(R.id.dico_uk);
				ukView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("dicopref", "-uk");
						editor.commit();
						d.dismiss();
						reload(0);
					}
				});
				ImageView usView = (ImageView) d.findViewById(R.id.dico_us);
				usView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						SharedPreferences.Editor editor = prefs.edit();
						editor.putString("dicopref", "-us");
						editor.commit();
						d.dismiss();
						reload(0);
					}
				});
			}
		});

		// A new result dialog is built on each call, so the listeners below attach to this round's
		// views.
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.resultat_letters);

		Button button_rejouer = (Button) dialog
				.findViewById(R.id.reload_button);
		button_rejouer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				dialog.dismiss();
				reload(mode);
			}
		});

		final ListView grid_top = (ListView) dialog
				.findViewById(R.id.gridView1);
		final ListView grid_bottom = (ListView) dialog
				.findViewById(R.id.gridView2);

		final TextView textView = (TextView) findViewById(R.id.text1);
		// Counter text is sized from the screen width in pixels, e.g. 720 px wide gives 120 px
		// text.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, width / 6);
		textView.setTextColor(Color.BLACK);
		textView.setText(Long.toString(60));
		// Cancels a timer that is still running, so a reload during a round does not leave the old
		// timer ticking and then opening its dialog.
		if (countDownTimer != null && countDownTimer.isCountingDown()) {
			countDownTimer.cancel();
		}
		// A 60 s countdown with 1 s ticks. The flag is set by onTick, not by start, and the undo
		// button checks it.
		countDownTimer = new MyCountDownTimer(60000, 1000) {
			@Override
			public void onTick(long millisUntilFinished) {
				isCountingDown = true;
				long sec = millisUntilFinished / 1000;
				// Seconds come from integer division, e.g. 5999 ms gives 5, so the counter turns
				// red for the last readings from 5 down to 0.
				if (sec <= 5) {
					textView.setTextColor(Color.RED);
				} else {
					textView.setTextColor(Color.BLACK);
				}
				textView.setText(Long.toString(sec));
			}

			@Override
			public void onFinish() {
				// At the end of the round the main replay button is enabled, and the dialog's
				// lists get the result row as one string (top) and the solutions gathered so far
				// (bottom).
				textView.setText("0");
				textView.setTextColor(Color.RED);
				isCountingDown = false;
				final Button bsuivant = (Button) findViewById(R.id.reload_button);
				bsuivant.setEnabled(true);
				bsuivant.setText(R.string.rejouer);

				LinkedList<String> resultatlist = new LinkedList<String>();
				resultatlist.add(resultatAdapter.getPlaquesString());
				ListAdapter top_adapter = new ListAdapter(MotLePlusLongActivity.this,
						resultatlist);
				grid_top.setAdapter(top_adapter);
				ListAdapter bottom_adapter = new ListAdapter(MotLePlusLongActivity.this,
						solutions);
				grid_bottom.setAdapter(bottom_adapter);

				// Not shown when the activity is finishing, because a dialog cannot be shown over
				// a finishing activity.
				if (!isFinishing()) {
					dialog.show();
				}
			}
		};

		// The draw row is built the same way as the result row and shown as eight columns, so it
		// fits on one line.
		tirageAdapter = new TextAdapter(this, width, 8, 1, true);
		final GridView gridview_tirage = (GridView) findViewById(R.id.gridView1);
		gridview_tirage.setAdapter(tirageAdapter);
		gridview_tirage.setNumColumns(8);
		// A Thread can be started only once, so each init builds a new one; it is started only
		// when the draw reaches completion. Every subset of the drawn letters is looked up in the
		// anagram table and its words are appended to this round's solutions, even after a reload.
		final LinkedList<String> round_solutions = solutions;
		result_thread = new Thread(new Runnable() {
			public void run() {
				for (String s : WordTool.findAllSubsets(tirageAdapter
						.getPlaques())) {
					round_solutions.addAll(WordTool.ANAGRAMME.get(s));
				}
			}
		});

		final GridView gridview_resultat = (GridView) findViewById(R.id.gridView2);
		gridview_resultat.setAdapter(resultatAdapter);
		gridview_resultat.setNumColumns(8);

		// A tap moves a drawn letter only after the draw is complete, while the result row has
		// room, and when that slot still holds a letter. E.g. the first tap on slot 5 records
		// {0→5}, puts the letter in result slot 0 and sets position_resultat to 1.
		gridview_tirage.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
				if (isTirageComplet && position_resultat < 8
						&& tirageAdapter.isPlaque(position)) {
					tirage_resultat_mapping.put(position_resultat, position);
					resultatAdapter
							.setPlaque(position_resultat, tirageAdapter.getPlaque(position));
					resultatAdapter.notifyDataSetChanged();
					tirageAdapter.retirePlaque(position);
					tirageAdapter.notifyDataSetChanged();
					position_resultat++;
				}
			}
		});

		// Result letters do nothing when tapped; the delete button removes them instead.
		gridview_resultat.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v,
					int position, long id) {
			}
		});

		// The main replay button stays disabled and blank until the countdown finishes.
		final Button main_button_rejouer = (Button) findViewById(R.id.reload_button);
		main_button_rejouer.setEnabled(false);
		main_button_rejouer.setText("");
		main_button_rejouer.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				reload(mode);
			}
		});

		// Undo stays disabled until the draw completes.
		final Button button_annuler = (Button) findViewById(R.id.delete_button);
		button_annuler.setEnabled(false);
		button_annuler.setText("");
		button_annuler.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Undo works only while the countdown runs and removes the last placed letter.
				// E.g. with {0→5, 1→2} and position_resultat 2, the index drops to 1, and the
				// letter goes back to drawn slot 2 and is cleared from result slot 1.
				if (countDownTimer.isCountingDown() && position_resultat > 0) {
					position_resultat--;
					int position = tirage_resultat_mapping
							.get(position_resultat);
					tirage_resultat_mapping.delete(position_resultat);
					tirageAdapter.setPlaque(position, resultatAdapter
							.getPlaque(position_resultat));
					tirageAdapter.notifyDataSetChanged();
					resultatAdapter.retirePlaque(position_resultat);
					resultatAdapter.notifyDataSetChanged();
				}
			}
		});

		// Opens the typing dialog for entering the draw by hand; the dialog is built on the first
		// tap and reused afterwards.
		Button button_voyelle = (Button) findViewById(R.id.voyelle_button);
		button_voyelle.setEnabled(true);
		button_voyelle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				if (saisie_dialog == null) {
					saisie_dialog = new SaisieDialog(MotLePlusLongActivity.this,
							R.style.Transparent);
					saisie_dialog.setOnKeyListener(new OnKeyListener() {
						@Override
						public boolean onKey(DialogInterface dialog,
								int keyCode, KeyEvent event) {
							// A back press is consumed when it is released, so the dialog cannot
							// be closed with back; "<" on an empty draw closes it.
							if (keyCode == KeyEvent.KEYCODE_BACK
									&& event.getAction() == KeyEvent.ACTION_UP
									&& !event.isCanceled()) {
								return true;
							}
							return false;
						}
					});

					final GridView saisie_gv = (GridView) saisie_dialog
							.findViewById(R.id.saisie_gv);
					final WordAdapter saisie_adapter = new WordAdapter(MotLePlusLongActivity.this, width);
					saisie_gv.setNumColumns(WordAdapter.COL_NUM);
					saisie_gv.setAdapter(saisie_adapter);

					saisie_gv.setOnItemClickListener(new OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> parent,
								View view, int position, long id) {
							// Keys: "<" removes the last letter, or closes the dialog if there are
							// none; ">" ends the draw early if at least one letter is in; any
							// other key puts its first character in the next slot, and the draw
							// completes at eight.
							String s = saisie_adapter.getItem(position).toString();
							if ("<".equals(s)) {
								if (position_tirage > 0) {
									position_tirage--;
									tirageAdapter.retirePlaque(position_tirage);
									tirageAdapter.notifyDataSetChanged();
								} else {
									saisie_dialog.dismiss();
								}
							} else {
								if (">".equals(s)) {
									if (position_tirage > 0) {
										isTirageComplet = true;
									}
								} else {
									tirageAdapter
											.setPlaque(position_tirage, s.charAt(0));
									position_tirage++;
									tirageAdapter.notifyDataSetChanged();
									isTirageComplet = (position_tirage == 8);
								}
								// When the draw completes, the dialog closes, undo is enabled, the
								// countdown and solution thread start, and each of the eight drawn
								// letters is copied in upper case into the result dialog's header
								// cells text1 to text8.
								if (isTirageComplet) {
									if (saisie_dialog.isShowing()) {
										saisie_dialog.dismiss();
									}
									button_annuler.setEnabled(true);
									button_annuler.setText(R.string.effacer);
									countDownTimer.start();
									result_thread.start();

									TextView t = (TextView) dialog
											.findViewById(R.id.text1);
									t.setText(String.valueOf(
											tirageAdapter.getPlaque(0)).toUpperCase());
									t.setTextColor(Color.BLACK);
									t.setGravity(Gravity.CENTER);
									TextView t1 = (TextView) dialog
											.findViewById(R.id.text2);
									t1.setText(String.valueOf(
											tirageAdapter.getPlaque(1)).toUpperCase());
									t1.setTextColor(Color.BLACK);
									t1.setGravity(Gravity.CENTER);
									TextView t2 = (TextView) dialog
											.findViewById(R.id.text3);
									t2.setText(String.valueOf(
											tirageAdapter.getPlaque(2)).toUpperCase());
									t2.setTextColor(Color.BLACK);
									t2.setGravity(Gravity.CENTER);
									TextView t3 = (TextView) dialog
											.findViewById(R.id.text4);
									t3.setText(String.valueOf(
											tirageAdapter.getPlaque(3)).toUpperCase());
									t3.setTextColor(Color.BLACK);
									t3.setGravity(Gravity.CENTER);
									TextView t4 = (TextView) dialog
											.findViewById(R.id.text5);
									t4.setText(String.valueOf(
											tirageAdapter.getPlaque(4)).toUpperCase());
									t4.setTextColor(Color.BLACK);
									t4.setGravity(Gravity.CENTER);
									TextView t5 = (TextView) dialog
											.findViewById(R.id.text6);
									t5.setText(String.valueOf(
											tirageAdapter.getPlaque(5)).toUpperCase());
									t5.setTextColor(Color.BLACK);
									t5.setGravity(Gravity.CENTER);
									TextView t6 = (TextView) dialog
											.findViewById(R.id.text7);
									t6.setText(String.valueOf(
											tirageAdapter.getPlaque(6)).toUpperCase());
									t6.setTextColor(Color.BLACK);
									t6.setGravity(Gravity.CENTER);
									TextView t7 = (TextView) dialog
											.findViewById(R.id.text8);
									t7.setText(String.valueOf(
											tirageAdapter.getPlaque(7)).toUpperCase());
									t7.setTextColor(Color.BLACK);
									t7.setGravity(Gravity.CENTER);
								}
							}
						}
					});
				}
				// Shown only before the draw completes and before random dealing has begun, so
				// typed and dealt letters never mix.
				if (!isTirageComplet && !isGenerated) {
					saisie_dialog.show();
				}
			}
		});

		final Button button_consonne = (Button) findViewById(R.id.consonne_button);
		button_consonne.setEnabled(true);
		button_consonne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Sets isGenerated, then starts a runnable that deals one WordTool.nextLetter into
				// the next slot and posts itself again until the draw completes.
				if (!isTirageComplet) {
					isGenerated = true;
					button_consonne.post(new Runnable() {
						@Override
						public void run() {
							// Re-checked on each run because the draw may have completed, or the
							// screen been left, between posts.
							if (!isTirageComplet && !isDestroyed()) {
								tirageAdapter.setPlaque(position_tirage,
										WordTool.nextLetter());
								position_tirage++;
								tirageAdapter.notifyDataSetChanged();
								isTirageComplet = (position_tirage == 8);
								// On completion this does the same as the typing path, and also
								// gives each header cell a white border background.
								if (isTirageComplet) {
									button_annuler.setEnabled(true);
									button_annuler.setText(R.string.effacer);
									countDownTimer.start();
									result_thread.start();

									TextView t = (TextView) dialog.findViewById(R.id.text1);
									t.setText(String.valueOf(
											tirageAdapter.getPlaque(0)).toUpperCase());
									t.setTextColor(Color.BLACK);
									t.setGravity(Gravity.CENTER);
									t.setBackgroundResource(R.drawable.border_white);
									TextView t1 = (TextView) dialog
											.findViewById(R.id.text2);
									t1.setText(String.valueOf(
											tirageAdapter.getPlaque(1)).toUpperCase());
									t1.setTextColor(Color.BLACK);
									t1.setGravity(Gravity.CENTER);
									t1.setBackgroundResource(R.drawable.border_white);
									TextView t2 = (TextView) dialog.findViewById(R.id.text3);
									t2.setText(String.valueOf(
											tirageAdapter.getPlaque(2)).toUpperCase());
									t2.setTextColor(Color.BLACK);
									t2.setGravity(Gravity.CENTER);
									t2.setBackgroundResource(R.drawable.border_white);
									TextView t3 = (TextView) dialog.findViewById(R.id.text4);
									t3.setText(String.valueOf(
											tirageAdapter.getPlaque(3)).toUpperCase());
									t3.setTextColor(Color.BLACK);
									t3.setGravity(Gravity.CENTER);
									t3.setBackgroundResource(R.drawable.border_white);
									TextView t4 = (TextView) dialog.findViewById(R.id.text5);
									t4.setText(String.valueOf(
											tirageAdapter.getPlaque(4)).toUpperCase());
									t4.setTextColor(Color.BLACK);
									t4.setGravity(Gravity.CENTER);
									t4.setBackgroundResource(R.drawable.border_white);
									TextView t5 = (TextView) dialog.findViewById(R.id.text6);
									t5.setText(String.valueOf(
											tirageAdapter.getPlaque(5)).toUpperCase());
									t5.setTextColor(Color.BLACK);
									t5.setGravity(Gravity.CENTER);
									t5.setBackgroundResource(R.drawable.border_white);
									TextView t6 = (TextView) dialog.findViewById(R.id.text7);
									t6.setText(String.valueOf(
											tirageAdapter.getPlaque(6)).toUpperCase());
									t6.setTextColor(Color.BLACK);
									t6.setGravity(Gravity.CENTER);
									t6.setBackgroundResource(R.drawable.border_white);
									TextView t7 = (TextView) dialog.findViewById(R.id.text8);
									t7.setText(String.valueOf(
											tirageAdapter.getPlaque(7)).toUpperCase());
									t7.setTextColor(Color.BLACK);
									t7.setGravity(Gravity.CENTER);
									t7.setBackgroundResource(R.drawable.border_white);
								} else {
									// Re-posts this same runnable, so after the immediate first
									// letter the remaining seven arrive 700 ms apart, about 4.9 s
									// in all.
									button_consonne.postDelayed(this, 700);
								}
							}
						}
					});
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The full-screen flag and no-title feature are set before setContentView, because the
		// title feature must be requested before any content is added.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.letters);

		init();
	}

	/**
	 * Mode 0 restarts the round here through init. Any other value finishes this screen and starts
	 * CompteEstBonActivity.
	 */
	public void reload(int mode) {
		if (mode == 0) {
			init();
		} else {
			Intent refresh = new Intent(this, CompteEstBonActivity.class);
			finish();
			startActivity(refresh);
		}
	}

	@Override
	public void onDestroy() {
		// A round left on the clock stops with the screen, so its end cannot open the result dialog.
		countDownTimer.cancel();
		super.onDestroy();
	}
}
