/*
 * Shows one chapter of manga pages in a ViewPager2, with buttons to step between pages, a dialog
 * to jump to a page and a toggle between vertical and horizontal paging. onCreate builds two
 * chapters in memory from a 200-entry page list and hands the first chapter's pages to
 * MangaAdapter. The paging direction is kept as the "manga_view" flag in the "push" preferences
 * and applied again on each launch. initViews must run after setContentView because it looks up
 * the views; its listeners read adapter, which onCreate assigns only after initViews returns.
 */
package com.br.selrenex;

import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AlertDialog;
import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import io.nn.lpop.AppHelper;
import io.nn.lpop.MangaAdapter;
import io.nn.lpop.MangaChapter;
import io.nn.lpop.MangaPage;

import java.util.ArrayList;
import java.util.List;

public class MangaActivity extends AppCompatActivity {
    MangaAdapter adapter;
    ViewPager2 viewPager;
    TextView pageTitle;
    CardView changeOrderView;
    ImageView changeOrderIcon;
    /**
     * Holds the chapters built in onCreate; only the one at index 0 is shown.
     */
    ArrayList chapters = new ArrayList<>();
    LinearLayout pageList;
    ImageButton leftPageButton, rightPageButton;
    public void initViews() {

        changeOrderView = findViewById(R.id.change_order_view);
        changeOrderIcon = findViewById(R.id.change_order_view_icon);

        leftPageButton = findViewById(R.id.left_page);
        rightPageButton = findViewById(R.id.right_page);

        viewPager = findViewById(R.id.viewPagerManga);
        pageTitle = findViewById(R.id.page_title);

        pageList = findViewById(R.id.pageList);



        changeOrderView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Flips the stored "manga_view" flag; true means vertical paging, and false, the
                // default, means horizontal.
                SharedPreferences sp = getSharedPreferences("push", MODE_PRIVATE);
                boolean editSP2;
                SharedPreferences.Editor editSP = getSharedPreferences("push", MODE_PRIVATE).edit();
                editSP2 = sp.getBoolean("manga_view", false);
                editSP2 = 	!editSP2;
                editSP.putBoolean("manga_view", editSP2);
                editSP.apply();
                editSP.commit();


                // Reads the flag again after writing it, which sees the new value because apply
                // updates the in-memory preferences at once.
                if (sp.getBoolean("manga_view", false)) {
                    viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
                    changeOrderIcon.setBackgroundResource(R.drawable.baseline_vertical_split_24);
                    Toast.makeText(MangaActivity.this, "Modo de Visualiza\u00e7\u00e3o Atual: Vertical", Toast.LENGTH_SHORT).show();
                } else {
                    viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
                    changeOrderIcon.setBackgroundResource(R.drawable.baseline_horizontal_split_24);
                    Toast.makeText(MangaActivity.this, "Modo de Visualiza\u00e7\u00e3o Atual: Horizontal", Toast.LENGTH_SHORT).show();
                }
            }
        });

        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageScrolled (int position, float positionOffset, int positionOffsetPixels) {
                // Labels are 1-based: position 0 shows "Página: 1". During a drag, position is the
                // first page in view, so the label tracks it as the user scrolls.
                pageTitle.setText("P\u00e1gina: "+ (position+1));
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }

        });

        leftPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                 // On the first page this stays at index 0 instead of wrapping.
                 if(viewPager.getCurrentItem() > 0) {
                     viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
                    } else {
                     viewPager.setCurrentItem(0);
                 }
            }
        });

        rightPageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Past the last page, wrap around to the first one
                if(viewPager.getCurrentItem() < adapter.getItemCount() - 1) {
                    viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
                } else {
                    // With 200 pages, index 199 goes back to 0; an empty adapter also lands on 0.
                    viewPager.setCurrentItem(0);
                }
            }
        });

        pageList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(MangaActivity.this);
                builder.setTitle("Selecione a P\u00e1gina");
                // One label per adapter item, "Página: 1" up to "Página: n", so the chosen row
                // index w is the page index itself.
                ArrayList itens = new ArrayList();
                int mCount = 0;
                while(mCount < adapter.getItemCount()) {
                    mCount++;
                    itens.add("P\u00e1gina: "+mCount);
                }
                String[] options = (String[]) itens.toArray(new String[itens.size()]);
                // The current page starts out checked, and picking a row jumps straight to it and
                // closes the dialog.
                builder.setSingleChoiceItems(options, viewPager.getCurrentItem(), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface d, int w) {
                        viewPager.setCurrentItem(w);
                        d.dismiss();
                    }
                });
                AlertDialog dialogs =  builder.create();
                dialogs.show();
            }
        });
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppHelper.applyTheme(MangaActivity.this);
        setContentView(R.layout.activity_manga);
        SharedPreferences prefs = getSharedPreferences("push", MODE_PRIVATE);
        initViews();
        List pages = new ArrayList<>();
        int mCount = 0;
        // Builds pages numbered "1" to "200", each pointing at the same image URL.
        while(mCount < 200) {
            mCount++;
            MangaPage mangaPage = new MangaPage();
            mangaPage.setNumber(String.valueOf(mCount));
            mangaPage.setImageUrl("https://static2.mangalivre.net/firefox/IAEj1E7aucxoN-sIdfWHQw/m11601332/1036/428041/452348/img_or2303230954_0001.jpg");
            pages.add(mangaPage);
        }
        MangaChapter chapter1 = new MangaChapter();
        chapter1.setId(String.valueOf(1));
        chapter1.setTitle("Capitulo 1");
        chapter1.setPages(pages);
        chapters.add(chapter1);

        MangaChapter chapter2 = new MangaChapter();
        chapter2.setId(String.valueOf(2));
        chapter2.setTitle("Capitulo 2");
        chapter2.setPages(pages);
        chapters.add(chapter2);

        // Applies the stored paging direction and icon on launch, matching the toggle in
        // initViews.
        if(prefs.getBoolean("manga_view", false)) {
            viewPager.setOrientation(ViewPager2.ORIENTATION_VERTICAL);
            changeOrderIcon.setBackgroundResource(R.drawable.baseline_vertical_split_24);
        } else {
            viewPager.setOrientation(ViewPager2.ORIENTATION_HORIZONTAL);
            changeOrderIcon.setBackgroundResource(R.drawable.baseline_horizontal_split_24);
        }
        // Only the first chapter's pages are handed to the pager.
        adapter = new MangaAdapter(MangaActivity.this, ((MangaChapter) chapters.get((0))).getPages());
        viewPager.setAdapter(adapter);

    }
}
