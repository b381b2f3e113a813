/*
 * Shows the course list in a single container under a titled toolbar; the hosted list fragment is
 * loaded once in onCreate.
 */
package com.quanolin.drkegel.ui.activity;

import android.os.Bundle;

import app.binding.KegelActivityCourseV2Binding;
import com.quanolin.drkegel.R;
import com.quanolin.drkegel.ui.base.KegelMKBaseActivity;
import com.quanolin.drkegel.ui.fragments.KegelCourseListFragment;

public class kegelCourseV2Activity extends KegelMKBaseActivity {

    private KegelActivityCourseV2Binding binding;

    /**
     * Only valid after onCreate, since the binding is created there.
     */
    public void setToolbarTitle(String title){
        binding.courseTitle.setTitle(title);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = KegelActivityCourseV2Binding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        loadRootFragment(R.id.container,KegelCourseListFragment.newInstance());
    }
}
